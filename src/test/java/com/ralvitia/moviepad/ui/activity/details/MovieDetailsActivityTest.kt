/*
 * Drives MovieDetailsActivity through Robolectric and checks the rows it builds (cast, torrents,
 * videos, popular), the error view when no config is available, the watch-list button, the release
 * reminder alarm and its notification, and the review prompt. Rows are read from the activity's
 * adapter as one flat list, where each SectionItem heads the items that follow it. Tests that
 * touch shared state (the Firebase config node, AppConstants.metaData and the MoviePref
 * preferences) set it themselves. The config test writes the cached metadata back to the node in a
 * finally block.
 */
package com.ralvitia.moviepad.ui.activity.details

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.client.core.ui.dialog.ActionDialog
import com.google.firebase.database.FirebaseDatabase
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.Cast
import com.ralvitia.moviepad.datamanager.model.Genre
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.SectionItem
import com.ralvitia.moviepad.datamanager.model.TorrentItem
import com.ralvitia.moviepad.installPicasso
import com.ralvitia.moviepad.receiver.ReminderReceiver
import com.ralvitia.moviepad.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MovieDetailsActivityTest {

    @Before
    fun setUp() {
        appContext()
        installPicasso()
    }

    /**
     * Builds a Movie with a fixed poster path and rating, varying only the id, title and release
     * date. The tests choose ids to get different rows back: 101 yields two torrents and cast,
     * while 103 yields one torrent.
     */
    private fun movie(id: Int, title: String, release: String) =
        Movie(id, 1f, title, null, 1, "/p.jpg", null, 7f, release, "en", null, null, null, null, null, null, ArrayList<Genre>())

    /**
     * Creates the activity from the intent built by the companion intent() with type "movie", and
     * setup() brings it to a resumed, visible state.
     */
    private fun open(movie: Movie) =
        Robolectric.buildActivity(MovieDetailsActivity::class.java, MovieDetailsActivity.intent(appContext(), movie, "movie")).setup().get()

    /**
     * Returns the items between the SectionItem with this title and the next SectionItem. For
     * example, [Cast, c1, c2, Torrents, t1] with "Cast" gives [c1, c2]. A title that is absent
     * gives an empty list, not an error.
     */
    private fun MovieDetailsActivity.section(title: String): List<FeedItem> =
        adapter.items.dropWhile { !(it is SectionItem && it.title == title) }.drop(1).takeWhile { it !is SectionItem }

    @Test
    fun showsTheMovieWithItsRowsAndTorrents() {
        val activity = open(movie(101, "Harbor of Glass", "2021-06-11"))
        // runtime is null in the Movie built by movie(), so a non-null runtime shows the full
        // details came back; waiting on it and all three rows lets the assertions below see
        // settled data.
        awaitMain { listOf("Cast", "Popular", "Top Rated").all { activity.section(it).isNotEmpty() } && activity.movie.runtime != null }
        assertEquals("Harbor of Glass", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("A diver finds a city under the bay.", activity.movie.overview)
        assertEquals(listOf("Ada Morrow", "Ben Okafor"), activity.section("Cast").map { (it as Cast).name })
        assertEquals(listOf("Harbor of Glass 1080p", "Harbor of Glass 720p"), activity.section("Torrents").map { (it as TorrentItem).title })
        assertEquals(10, activity.section("Popular").size)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_error).visibility)
    }

    @Test
    fun withoutConfigTheTorrentLookupShowsTheError() {
        val config = FirebaseDatabase.getInstance().getReference().child("config")
        val saved = AppConstants.metaData
        try {
            // Both the remote config node and the cached AppConstants.metaData are cleared, so the
            // torrent lookup has nothing to use and the error view is expected straight after
            // setup, with no wait.
            config.setValue(null)
            AppConstants.metaData = null
            val activity = open(movie(104, "Orbit Nine", "2023-07-14"))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_error).visibility)
            assertTrue(activity.section("Torrents").isEmpty())
        } finally {
            // Writes the cached metadata back to the config node so that later tests find it.
            config.setValue(saved)
        }
    }

    @Test
    fun torrentSearchShowsWhatTheDatabaseLacks() {
        val activity = open(movie(103, "Paper Lanterns", "2019-09-20"))
        awaitMain { activity.section("Torrents").isNotEmpty() }
        // Only the 720p entry is expected for id 103, and the error view stays hidden.
        assertEquals(listOf("Paper Lanterns 720p"), activity.section("Torrents").map { (it as TorrentItem).title })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_error).visibility)
    }

    @Test
    fun videosTheUserHidLeaveTheVideosRow() {
        val prefs = appContext().getSharedPreferences("MoviePref", Context.MODE_PRIVATE)
        fun videos(hidden: Boolean): List<FeedItem> {
            // commit() writes synchronously, so the flag is stored before the activity is built.
            // Setting "v1" to true must empty the Videos row, while false leaves one video in it.
            prefs.edit().putBoolean("v1", hidden).commit()
            val activity = open(movie(101, "Harbor of Glass", "2021-06-11"))
            awaitMain { activity.section("Torrents").isNotEmpty() }
            return activity.section("Videos")
        }
        assertTrue(videos(hidden = true).isEmpty())
        assertEquals(1, videos(hidden = false).size)
    }

    @Test
    fun addedMovieShowsAsInTheWatchList() {
        val first = open(movie(102, "The Last Courier", "2022-03-04"))
        val button = first.findViewById<Button>(R.id.btn_watchlist)
        assertEquals("Add to watch list", button.text.toString())
        // The label may change only after the save completes, which is why the check below waits
        // rather than asserting at once.
        button.performClick()
        awaitMain { button.text.toString() == "In watch list" }

        // A new activity for the same id must read back the saved state, showing the "In watch
        // list" label with the button disabled.
        val again = open(movie(102, "The Last Courier", "2022-03-04")).findViewById<Button>(R.id.btn_watchlist)
        awaitMain { again.text.toString() == "In watch list" }
        assertFalse(again.isEnabled)
    }

    @Test
    fun reminderFiresAtSevenOnTheReleaseDayAndNotifies() {
        val activity = open(movie(150, "Future Film", "2099-05-20"))
        activity.findViewById<View>(R.id.btn_reminder).performClick()
        // Robolectric's shadow AlarmManager records scheduled alarms without firing them, and
        // peekNextScheduledAlarm returns the earliest one.
        val alarm = shadowOf(appContext().getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // In the local calendar the trigger time must be hour 19, minute 0 on 20 May 2099, which
        // is the movie's release date.
        assertEquals(listOf(2099, Calendar.MAY, 20, 19, 0), listOf(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))

        // Takes the Intent saved in the alarm's PendingIntent and passes it to the receiver by
        // hand, standing in for the alarm firing.
        val fired = shadowOf(alarm.operation).savedIntent
        ReminderReceiver().onReceive(appContext(), fired)
        val posted = shadowOf(appContext().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Future Film is out today", shadowOf(posted).contentText)
        val opens = shadowOf(posted.contentIntent).savedIntent
        // The notification's tap intent carries the Movie under "data", with the same id the
        // reminder was set for.
        assertEquals(150, (opens.getSerializableExtra("data") as Movie).id)

        open(movie(151, "Later Film", "2098-01-02")).findViewById<View>(R.id.btn_reminder).performClick()
        val alarms = shadowOf(appContext().getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Each alarm's intent nests the Movie in a Bundle under "data", and again under "data"
        // inside that Bundle. Finding both titles shows that the second reminder does not replace
        // the first.
        val movies = alarms.map { (shadowOf(it.operation).savedIntent.getBundleExtra("data")!!.getSerializable("data") as Movie).title }
        assertEquals(setOf("Future Film", "Later Film"), movies.toSet())
    }

    @Test
    fun reviewIsAskedEveryNthLaunch() {
        val prefs = appContext().getSharedPreferences("MoviePref", Context.MODE_PRIVATE)
        // With review_check at 21 no ActionDialog may appear, while the launch at 40 must show
        // one, so the prompt depends on the stored counter's value.
        prefs.edit().putInt("review_check", 21).commit()
        open(movie(103, "Paper Lanterns", "2019-09-20"))
        assertTrue(ShadowDialog.getLatestDialog() !is ActionDialog)

        prefs.edit().putInt("review_check", 40).commit()
        open(movie(103, "Paper Lanterns", "2019-09-20"))
        val dialog = ShadowDialog.getLatestDialog() as ActionDialog
        assertTrue(dialog.isShowing)
        // Showing the prompt resets the stored counter to 1.
        assertEquals(1, prefs.getInt("review_check", 0))
        // The dialog's action button must dismiss it.
        dialog.findViewById<TextView>(R.id.btn_action).performClick()
        assertFalse(dialog.isShowing)
    }
}
