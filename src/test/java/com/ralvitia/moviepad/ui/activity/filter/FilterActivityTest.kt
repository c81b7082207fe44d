/*
 * Exercises FilterActivity: reading the order and genre from its intent, filtering by year, genre
 * and language from the bottom sheet, paging with load more, search, ad slots in the list, and
 * back handling while the sheet is open. setUp fixes AppConstants.type to "movie" so that every
 * test queries movies whatever an earlier test left behind. open() hands awaitMain the condition
 * that the list has items and the genre spinner has an adapter, so each test starts from a loaded
 * screen.
 */
package com.ralvitia.moviepad.ui.activity.filter

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.datamanager.model.EmptyAdModel
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.installPicasso
import com.ralvitia.moviepad.utils.AppConstants
import kotlinx.android.synthetic.main.activity_filter.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {

    @Before
    fun setUp() {
        appContext()
        installPicasso()
        AppConstants.type = "movie"
    }

    private fun open(orderBy: Int = 0, genre: String? = null): FilterActivity {
        // order_by is always sent, but genre is added only when non-null, so open() without a
        // genre leaves that extra absent.
        val intent = Intent(appContext(), FilterActivity::class.java).putExtra("order_by", orderBy)
        genre?.let { intent.putExtra("genre", it) }
        val activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        awaitMain { activity.adapter.itemCount > 0 && activity.spinner_genre.adapter != null }
        return activity
    }

    /** Lets the sheet's animation end. */
    private fun settle() = ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

    private fun FilterActivity.titles() = adapter.items.filterIsInstance<Movie>().map { it.title }

    private fun FilterActivity.select(spinner: android.widget.Spinner, text: String) {
        // Finds the position of the spinner item equal to the text; first() throws if the text is
        // not offered.
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == text }
        spinner.setSelection(index)
        // The listener is called directly with the same index, so the choice takes effect at once
        // instead of waiting for a later layout pass.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, index, 0)
    }

    @Test
    fun opensOnTheGenreAndOrderItWasSent() {
        // order_by 1 must show "Rating" and genre "18" must show "Drama" in the spinners, with
        // Drama titles sorted best rated first.
        val activity = open(orderBy = 1, genre = "18")
        assertEquals("Drama", activity.spinner_genre.selectedItem)
        assertEquals("Rating", activity.spinner_order_by.selectedItem)
        // Drama titles in the default language, best rated first
        assertEquals(listOf("Harbor of Glass", "Static Bloom", "Northern Signal", "Copper Sky"), activity.titles())

        // a movie opens its details
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        // After the short idle lays out the list, a holder exists at position 0. Clicking it must
        // start MovieDetailsActivity with that Movie under "data".
        activity.rv_movie_list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(com.ralvitia.moviepad.ui.activity.details.MovieDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("Harbor of Glass", (next.getSerializableExtra("data") as Movie).title)
    }

    @Test
    fun applyingYearAndGenreShowsOnlyMatchingTitles() {
        val activity = open()
        activity.select(activity.spinner_year, "2021")
        activity.select(activity.spinner_genre, "Drama")
        // The filter icon expands the sheet and the filter button collapses it, each checked after
        // settle() lets the animation end.
        activity.iv_filter.performClick()
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
        activity.btn_filter.performClick()
        settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.state)
        // load_progress turning GONE marks the filtered query as finished.
        awaitMain { activity.load_progress.visibility == View.GONE }
        assertEquals(listOf("Harbor of Glass", "Copper Sky"), activity.titles())

        // Year and genre stay selected; adding Japanese leaves no match, so the list is empty and
        // the empty text shows.
        activity.select(activity.spinner_category, "Japanese")
        activity.btn_filter.performClick()
        awaitMain { activity.load_progress.visibility == View.GONE }
        assertEquals(0, activity.adapter.itemCount)
        assertEquals(View.VISIBLE, activity.tv_no_items.visibility)
    }

    @Test
    fun adSlotsAreSpreadThroughTheList() {
        val activity = open()
        fun slotsFor(count: Int): List<Int> {
            // Builds count copies of the first item, so only the list length decides where the ads
            // go.
            val movies = MutableList<com.ralvitia.moviepad.base.adapter.FeedItem>(count) { activity.adapter.items[0] }
            activity.showMovies(movies)
            return activity.adapter.items.withIndex().filter { it.value is EmptyAdModel }.map { it.index }
        }
        // Ad positions are indices in the combined list. Five movies get one ad at index 1, and
        // twenty movies get ads at 3 and 14.
        assertEquals(listOf(1), slotsFor(5))
        assertEquals(listOf(3, 14), slotsFor(20))
    }

    @Test
    fun loadMoreAppendsTheNextPage() {
        val activity = open()
        val first = activity.titles()
        // The first page holds ten titles, and load more adds one more, "Static Bloom".
        assertEquals(10, first.size)
        activity.btn_load_more.performClick()
        awaitMain { activity.progress_bar_load_more.visibility == View.GONE }
        assertEquals(first + "Static Bloom", activity.titles())
    }

    @Test
    fun searchReplacesTheList() {
        val activity = open()
        activity.et_search.requestFocus()
        activity.et_search.setText("orbit")
        // Sends IME_ACTION_SEARCH to the field, just as the keyboard's search key would.
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitMain { activity.load_progress.visibility == View.GONE }
        assertEquals(listOf("Orbit Nine"), activity.titles())
        // searchActive is false again once the results are shown.
        assertFalse(activity.searchActive)
    }

    @Test
    fun searchAfterLoadMorePagesFromItsFirstPage() {
        val activity = open()
        activity.btn_load_more.performClick()
        awaitMain { activity.progress_bar_load_more.visibility == View.GONE }
        activity.et_search.setText("e")
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitMain { activity.load_progress.visibility == View.GONE }
        // A new search starts from its own first page of ten, and load more then adds an eleventh.
        // The page reached by the earlier load more is therefore not carried into the search.
        assertEquals(10, activity.titles().size)
        activity.btn_load_more.performClick()
        awaitMain { activity.progress_bar_load_more.visibility == View.GONE }
        assertEquals(11, activity.titles().size)
    }

    @Test
    fun backCollapsesTheOpenSheetFirst() {
        val activity = open()
        activity.iv_filter.performClick()
        settle()
        // The first back only collapses the expanded sheet and keeps the activity open; the second
        // back finishes it.
        activity.onBackPressed()
        settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.state)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
