/*
 * Tests MainActivity: the dashboard sections for movies and series, the search and settings
 * buttons, bottom navigation with back handling, and the in-app update prompt. setUp resets
 * AppConstants.type to "movie", because the series button changes it, so every test starts on
 * movies. The dashboard fragment is found by its "dashboard" tag, and its adapter is read for
 * SectionItem rows.
 */
package com.ralvitia.moviepad.ui.activity.main

import android.widget.TextView
import app.moviepad.core.ui.activity.main.InstallListener
import app.moviepad.core.ui.fragment.dashboard.DashboardFragment
import app.moviepad.core.ui.fragment.wishlist.WishlistFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.SectionItem
import com.ralvitia.moviepad.installPicasso
import com.ralvitia.moviepad.ui.activity.filter.FilterActivity
import com.ralvitia.moviepad.ui.activity.setting.SettingActivity
import com.ralvitia.moviepad.utils.AppConstants
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        appContext()
        installPicasso()
        AppConstants.type = "movie"
    }

    private fun MainActivity.dashboard() = supportFragmentManager.findFragmentByTag("dashboard") as DashboardFragment

    /** The titles of each section once both have loaded. */
    private fun MainActivity.sections(): Map<String, List<String?>> {
        // Kept as a lambda so that each call reads the adapter again, because the rows change
        // while the sections load.
        val sections = { dashboard().adapter.items.filterIsInstance<SectionItem>() }
        awaitMain { sections().all { it.isLoadData } }
        // Maps each section title to the titles of its items. Series rows are cast to Movie too,
        // so any other item type would fail here.
        return sections().associate { s -> s.title to s.itemList.map { (it as Movie).title } }
    }

    @Test
    fun dashboardShowsTheCurrentTypeAndTheButtonsLeadOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.tv_movies.isSelected)
        val movies = activity.sections()
        assertEquals(listOf("Popular Movies", "Top Rated Movies"), movies.keys.toList())
        assertEquals("Orbit Nine", movies["Popular Movies"]!!.first())
        assertEquals("Paper Lanterns", movies["Top Rated Movies"]!!.first())

        // Choosing series sets AppConstants.type to "tv" and moves the selected state from the
        // movies tab to the series tab.
        activity.tv_series.performClick()
        assertEquals("tv", AppConstants.type)
        assertTrue(activity.tv_series.isSelected)
        assertFalse(activity.tv_movies.isSelected)
        assertEquals(listOf("Starlane", "Precinct Seven", "Lighthouse Keepers"), activity.sections()["Popular Series"])

        activity.iv_search.performClick()
        assertEquals(FilterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.iv_setting.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun backReturnsToTheDashboardThenNeedsTwoPresses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the watch-list tab must show a WishlistFragment tagged "wishlist".
        activity.bottom_navigation.selectedItemId = R.id.tab_watchlist
        assertTrue(activity.supportFragmentManager.findFragmentByTag("wishlist") is WishlistFragment)
        // Back from another tab returns to the dashboard. On the dashboard, the first back only
        // shows the toast and the second finishes the activity.
        activity.onBackPressed()
        assertEquals("dashboard", activity.currentTag)
        activity.onBackPressed()
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadedUpdateOffersInstall() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Play Core's FakeAppUpdateManager simulates an update being offered, accepted, downloaded
        // and completed, all without the store.
        val store = FakeAppUpdateManager(activity)
        // InstallListener is registered on the fake so that the completed download reaches the
        // activity.
        store.registerListener(InstallListener(activity))
        store.setUpdateAvailable(2)
        // The flexible flow starts only once the update info arrives, which the looper idle below
        // lets happen.
        store.appUpdateInfo.addOnSuccessListener { store.startUpdateFlowForResult(it, AppUpdateType.FLEXIBLE, activity, 1001) }
        ShadowLooper.idleMainLooper()
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        ShadowLooper.idleMainLooper()
        // Walks the view tree from the content root one level at a time until a level has no
        // children, then expects exactly one SnackbarLayout, whose action reads "Install".
        val snackbar = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
            .let { root -> generateSequence(listOf<android.view.View>(root)) { level -> level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.takeIf { it.isNotEmpty() } }.flatten() }
            .filterIsInstance<Snackbar.SnackbarLayout>().single()
        assertEquals("Install", snackbar.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
    }
}
