/*
 * Checks the start of MyApplication under Robolectric: the stored preferences read into
 * AppConstants, the launch counter under review_check, and the config loaded from the realtime
 * database. It also checks the rule that a mirror is checked again only once its stored check time
 * is old enough for the config's interval. checkMirror sets the stored time, publishes a config
 * and waits for a new check time, so each call stands alone.
 */
package com.ralvitia.moviepad.app

import android.content.Context
import com.google.firebase.database.FirebaseDatabase
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.datamanager.model.MetaDataModel
import com.ralvitia.moviepad.datamanager.model.MirrorModel
import com.ralvitia.moviepad.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val prefs get() = app.getSharedPreferences("MoviePref", Context.MODE_PRIVATE)

    @Test
    fun startReadsStoredPreferencesAndCountsLaunches() {
        // The config must already be loaded when the test body starts.
        assertEquals("http://127.0.0.1:18089/torrents/search", AppConstants.metaData?.server)
        assertNotNull(app.applicationComponent.apiHelper())
        // The first start counts as launch 1, and each onCreate call below adds one.
        assertEquals(1, prefs.getInt("review_check", 0))

        // quality is stored in its Gson form, a quoted enum name, which reads back as HIGH.
        prefs.edit().putBoolean("adult", true).putString("quality", "\"HIGH\"").putString("language", "fr").commit()
        app.onCreate()
        assertTrue(AppConstants.adult)
        assertEquals(ImageQuality.HIGH, AppConstants.imageQuality)
        assertEquals("fr", AppConstants.language)
        assertEquals(2, prefs.getInt("review_check", 0))

        AppConstants.imageQuality = ImageQuality.MEDIUM
        // A stored quality that cannot be read must leave imageQuality unchanged. It is reset to
        // MEDIUM first so that the check can tell a kept value from a replaced one.
        prefs.edit().putString("quality", "ULTRA").commit()
        app.onCreate()
        assertEquals(ImageQuality.MEDIUM, AppConstants.imageQuality)
    }

    /** Publishes a config with one mirror, which runs the start's mirror rule again. */
    private fun checkMirror(storedAgoHours: Double, interval: Int?): Boolean {
        val start = System.currentTimeMillis()
        // A negative age stands for no stored check and writes 0. Otherwise an age of 4.5 hours
        // gives a time 16,200,000 ms before start.
        val stored = if (storedAgoHours < 0) 0 else start - (storedAgoHours * 3_600_000).toLong()
        prefs.edit().putLong("eu-mirror_check", stored).commit()
        val mirror = MirrorModel("eu", appContext().getString(com.ralvitia.moviepad.R.string.api_base_url) + "movie/popular")
        // Writing the config fires the start's config listener, which hands the mirror on for
        // checking. The mirror's URL points at the local API server.
        FirebaseDatabase.getInstance().getReference().child("config")
            .setValue(MetaDataModel("http://127.0.0.1:18089/torrents/search", interval, 20, listOf(mirror)))
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            // A check time at or after start, stored within two seconds, means the mirror was
            // checked; otherwise it was skipped.
            if (prefs.getLong("eu-mirror_check", 0) >= start) return true
            Thread.sleep(25)
        }
        return false
    }

    @Test
    fun mirrorIsCheckedOnlyOnceItsIntervalHasPassed() {
        // With a 5-hour interval, a check 4.5 hours old is too recent and one 6.5 hours old is
        // due.
        assertTrue("no stored check", checkMirror(-1.0, 5))
        assertEquals(false, checkMirror(4.5, 5))
        assertTrue(checkMirror(6.5, 5))
        // no interval in the config: 3 hours
        assertEquals(false, checkMirror(3.5, null))
        // With no interval in the config, a check 4.2 hours old must run, while the 3.5-hour one
        // above must not.
        assertTrue(checkMirror(4.2, null))
    }
}
