/*
 * Robolectric tests of the season details screen, opened with a Season parcel in the "data" extra.
 * One test checks the header text and waits for the episode rows to fill and their media lookups
 * to finish. It then reads the rows the list lays out and clicks an episode's media entry to check
 * the video handed on. The other gives an air date that is not a date, checks that it is shown as
 * given, and checks which screen or toast each toolbar button leads to.
 */
package com.ralvitia.moviepad.ui.activity.tvseasondetails

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.datamanager.model.Episode
import com.ralvitia.moviepad.datamanager.model.Season
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.installPicasso
import com.ralvitia.moviepad.ui.activity.details.MovieDetailsActivity
import com.ralvitia.moviepad.ui.activity.filter.FilterActivity
import com.ralvitia.moviepad.ui.activity.main.MainActivity
import com.ralvitia.moviepad.ui.activity.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TvSeasonDetailsActivityTest {

    @Before
    fun setUp() {
        appContext()
        installPicasso()
    }

    private fun open(airDate: String): TvSeasonDetailsActivity {
        // tvId 201 and seriesName feed the played video asserted below, as "201-s2e1" in its URL
        // and "Lighthouse Keepers S02E01" in its title.
        val season = Season(2012, "Season 2", "A storm season.", 2, 4, airDate, "/s2012.jpg").apply {
            tvId = 201; seriesName = "Lighthouse Keepers"; backdropPath = "/b201.jpg"
        }
        val intent = Intent(appContext(), TvSeasonDetailsActivity::class.java).putExtra("data", season)
        return Robolectric.buildActivity(TvSeasonDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheSeasonHeaderThenItsEpisodeRowsAndAMediaRowPlays() {
        val activity = open("2021-05-06")
        // The air date 2021-05-06 appears as "May 06, 2021", so the header reformats an ISO date
        // it can parse.
        assertEquals("Season 2\nRelease Date: May 06, 2021\nTotal Episode: 4", activity.viewBinding.tvInfo.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Waits until three of the four episodes carry media; the fourth sits at adapter index 5,
        // after the overview and heading rows, and is the one not yet aired.
        awaitMain { activity.adapter.items.filterIsInstance<Episode>().count { it.mediaItems != null } == 3 }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // the rows the list lays out, not only the adapter's items
        val list = activity.viewBinding.rvEpisodes
        // Only rows the RecyclerView has laid out are its children, so indexes 0 to 3 must be on
        // screen for the asserts below.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun title(row: View) = row.findViewById<TextView>(R.id.tv_title).text.toString()
        assertEquals("Overview\n\nA storm season.", (rows[0] as TextView).text.toString())
        assertEquals("Episodes of Season 2", title(rows[1]))
        assertEquals(listOf("1. Episode 1", "2. Episode 2"), rows.subList(2, 4).map(::title))
        // the episode still to air has no media looked up
        assertEquals(null, (activity.adapter.items[5] as Episode).mediaItems)
        val media = rows[2].findViewById<LinearLayout>(R.id.ll_videos)
        // The first episode has exactly one media entry, the 720p file named by the title and src
        // asserted after the click.
        assertEquals(1, media.childCount)
        media.getChildAt(0).performClick()
        // The click starts an activity carrying the VideoModel in the "url" extra; its src points
        // at the local stub server on port 18089.
        val played = shadowOf(activity).nextStartedActivity.getParcelableExtra<VideoModel>("url")!!
        assertEquals("Lighthouse Keepers S02E01 720p", played.title)
        assertEquals("http://127.0.0.1:18089/files/201-s2e1-720p.mp4", played.src)
    }

    @Test
    fun unparseableAirDateShowsAsGivenAndButtonsLeadOn() {
        val activity = open("soon")
        assertEquals("Season 2\nRelease Date: soon\nTotal Episode: 4", activity.viewBinding.tvInfo.text.toString())
        // Each call pops the next started intent, so every assert reads the activity started by
        // the click just before it.
        val started = { shadowOf(activity).nextStartedActivity.component!!.className }
        activity.viewBinding.ivSearch.performClick()
        assertEquals(FilterActivity::class.java.name, started())
        activity.viewBinding.ivSetting.performClick()
        assertEquals(SettingActivity::class.java.name, started())
        activity.viewBinding.btnCollection.performClick()
        assertEquals(MovieDetailsActivity::class.java.name, started())
        activity.viewBinding.btnPlayTrailer.performClick()
        // The dashboard assert below still reads MainActivity, so the trailer button started no
        // activity and only showed this toast.
        assertEquals("No trailer for this series yet", ShadowToast.getTextOfLatestToast())
        activity.viewBinding.ivDashboard.performClick()
        assertEquals(MainActivity::class.java.name, started())
    }
}
