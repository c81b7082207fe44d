/*
 * Checks rules kept by the data model classes: when an Episode counts as released from its air
 * date, which fields DownloadModel and Episode equality use, that an Episode holding media items
 * survives Java serialization, and that a SectionItem is marked loaded once it gets a list. Each
 * test builds its own objects, so the tests share no state and can run in any order.
 */
package com.ralvitia.moviepad.datamanager.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    /**
     * Builds an Episode in which only the air date varies, so release and equality checks differ
     * by that string alone while every other constructor argument stays fixed.
     */
    private fun episode(airDate: String?) = Episode(1, "Pilot", null, 1, 1, null, airDate, null, null, null)

    /**
     * Formats the current time shifted by whole days of 86,400,000 ms, using the yyyy-MM-dd
     * pattern in the default locale. For example, offset 30 gives the date thirty days ahead,
     * which is a future air date.
     */
    private fun day(offsetDays: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() + offsetDays * 86_400_000L))

    @Test
    fun episodeIsReleasedFromItsAirDay() {
        assertFalse(episode(null).isReleased())
        // Null and empty air dates both count as not released instead of failing to parse.
        assertFalse(episode("").isReleased())
        assertFalse(episode(day(30)).isReleased())
        assertTrue(episode(day(-30)).isReleased())
        // The air day itself already counts as released, so the check includes today.
        assertTrue(episode(day(0)).isReleased())
    }

    @Test(expected = ParseException::class)
    fun episodeWithMalformedAirDateThrows() {
        // A non-empty string that is not a date raises ParseException instead of giving false.
        episode("soon").isReleased()
    }

    @Test
    fun downloadsAreEqualByTitleOnly() {
        val a = DownloadModel("Movie").apply { id = 1; status = 3 }
        val b = DownloadModel("Movie").apply { id = 2; status = 0 }
        assertEquals(a, b)
        // The set keeps one element only if equals and hashCode both ignore id and status and
        // compare the title alone.
        assertEquals(1, setOf(a, b).size)
        assertNotEquals(a, DownloadModel("Other"))
    }

    @Test
    fun episodesIgnoreMediaItemsInEquality() {
        val a = episode("2020-01-01")
        val b = episode("2020-01-01").apply { mediaItems = listOf(MediaItem(title = "x")) }
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // indexOf goes through equals, so lookups still find an episode after its media items are
        // set.
        assertEquals(0, listOf(a).indexOf(b))
    }

    @Test
    fun episodeWithMediaItemsSerializes() {
        val episode = episode("2020-01-01").apply { mediaItems = listOf(MediaItem(title = "S01E01 720p", season = 1, episode = 1)) }
        // Round-trips the episode through Java object streams, which throws
        // NotSerializableException if MediaItem or anything it holds is not Serializable.
        val bytes = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).writeObject(episode) }.toByteArray()
        val copy = java.io.ObjectInputStream(bytes.inputStream()).readObject() as Episode
        assertEquals("S01E01 720p", copy.mediaItems!!.single().title)
    }

    @Test
    fun sectionMarksLoadedEvenWhenEmpty() {
        val section = SectionItem(1, "Popular")
        assertFalse(section.isLoadData)
        // An empty list still sets isLoadData, so the flag records that loading finished, not that
        // items were found.
        section.setItemList(mutableListOf())
        assertTrue(section.isLoadData)
    }
}
