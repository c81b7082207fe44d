/*
 * Shows a grid of movie or tv items that can be narrowed by year, genre, sort order and language
 * or found by a text search, with a load-more button for paging and empty ad placeholders mixed
 * into each page. onCreate reads the starting sort order and genre from the intent, wires the
 * spinners, bottom sheet, list and search field, pushes the filter values into the presenter with
 * applyFilters and then asks for page 1. Results come back through the FilterView callbacks
 * showMovies and showGenres. The fields page, isLoadingMore and searchActive are shared by the
 * button handlers, the keyboard listener, resetSearch and showMovies.
 */
package com.ralvitia.moviepad.ui.activity.filter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import com.ralvitia.moviepad.datamanager.api.DiscoverParam
import com.ralvitia.moviepad.datamanager.model.EmptyAdModel
import com.ralvitia.moviepad.datamanager.model.Genre
import com.ralvitia.moviepad.di.component.ActivityComponent
import com.ralvitia.moviepad.di.component.ActivityComponentImpl
import com.ralvitia.moviepad.ui.widgets.GridAutofitLayoutManager
import com.ralvitia.moviepad.ui.widgets.KeyboardEditText
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.FilterOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralvitia.moviepad.ui.activity.details.OpenDetailsListener

import kotlinx.android.synthetic.main.activity_filter.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class FilterActivity: BaseActivity(), FilterView {

    @JvmField var searchActive = false //Is search active or not
    /**
     * showMovies reads this to choose between appending and replacing the list, and clears it
     * after an append.
     */
    var isLoadingMore = false // Set while the next page is requested
    var orderBy = 0 // Param - order by
    /**
     * Pages start at 1: applyFilters and a new text search set it back to 1, and the load-more
     * button raises it by one.
     */
    @JvmField var page = 1 //Param - pageNo
    var yearFilter = "" // Param - year filter
    /**
     * Holds a genre id as text, or empty for no genre; showMovies' genre spinner writes it and
     * showGenres matches against it to preselect an entry.
     */
    var genreFilter = ""// param - genre
    var languageFilter = AppConstants.defaultLanguage

    lateinit var presenter: FilterPresenter
    lateinit var adapter: BaseAdapter<FeedItem>
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * presenter is lateinit, so it must be set here before onCreate calls attachView; the cast
     * throws ClassCastException for any other component implementation.
     */
    override fun injectDependencies(activityComponent: ActivityComponent) {
        presenter = (activityComponent as ActivityComponentImpl).filterPresenterProvider.get()
    }

    /**
     * Only stores parameters: it clears the presenter's filters, resets page to 1 and sets all
     * four values from the current fields, so callers must request the movies themselves
     * afterwards.
     */
    fun applyFilters() {
        ApiRepository.ImageUrlBuilder.logEvent(this, "Filter query changed")
        presenter.clearFilters()
        page = 1
        // The year key depends on the content type: "tv" filters by first air date year, anything
        // else by primary release year.
        val yearParam =
            if (AppConstants.type == "tv") DiscoverParam.FIRST_AIR_DATE_YEAR else DiscoverParam.PRIMARY_RELEASE_YEAR

        presenter.setFilter(yearParam, yearFilter)
        presenter.setSortOrder(orderBy)
        presenter.setFilter(DiscoverParam.WITH_GENRES, genreFilter)
        presenter.setFilter(DiscoverParam.ORIGINAL_LANGUAGE, languageFilter)

    }

    /**
     * A first back press only collapses an expanded filter sheet; the activity closes with a fade
     * only when the sheet is not expanded.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        // Get initial values
        orderBy = intent.getIntExtra("order_by", 0)
        // The genre extra is a genre id string that showGenres later maps to a spinner position.
        genreFilter = intent?.getStringExtra("genre") ?: ""

        // Setup filter bottom sheet
        val coordinatorLayoutParams = filter_bottom_sheet.layoutParams
        // bottomSheetBehavior is lateinit and used by back and keyboard handling, so a sheet
        // without a CoordinatorLayout parent or without a BottomSheetBehavior stops onCreate with
        // an exception.
        if (coordinatorLayoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = coordinatorLayoutParams.behavior
            if (behavior is BottomSheetBehavior<*>) {
                bottomSheetBehavior = behavior
            } else {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
        } else {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }

        //Load genres
        presenter.loadGenres()

        /*
            Setup Order By, Year & Category spinner
         */

        // Order By
        val orderByAdapter = ArrayAdapter.createFromResource(this, R.array.order_by, R.layout.spinner_item)
        spinner_order_by.adapter = orderByAdapter
        // The order_by extra is used directly as the spinner position, so it must be a valid index
        // into R.array.order_by.
        spinner_order_by.setSelection(orderBy)
        spinner_order_by.onItemSelectedListener = OrderBySelectedListener(
            this
        )

        // Year
        val yearList = ArrayList<String>()
        yearList.add("Year")
        val yearInt = SimpleDateFormat("yyyy", Locale.getDefault()).format(Date()).toInt()
        for (year in 1980..yearInt) {
            // Each year is inserted at index 1, right after the placeholder, so the list ends
            // newest first: after 1980 it is [Year, 1980], after 1981 [Year, 1981, 1980].
            yearList.add(1, "$year")
        }
        val yearListAdapter = ArrayAdapter(this, R.layout.spinner_item, yearList)
        spinner_year.adapter = yearListAdapter
        spinner_year.onItemSelectedListener = YearSelectedListener(this, yearList)

        // Category
        val filterNames = ArrayList(FilterOptions.categories)
        filterNames.add(0, "Category")
        val categoryAdapter = ArrayAdapter(this, R.layout.spinner_item, filterNames)
        spinner_category.adapter = categoryAdapter
        spinner_category.onItemSelectedListener = CategorySelectedListener(this)

        // Header, filter icon and filter button share one listener class, told apart by the number
        // passed.
        iv_filter_bottom_sheet_header.setOnClickListener(FilterSheetClickListener(0, this))
        iv_filter.setOnClickListener(FilterSheetClickListener(1, this))
        btn_filter.setOnClickListener(FilterSheetClickListener(2, this))

        // Setup recyclerview
        val padding = resources.getDimensionPixelSize(R.dimen.autofit_width)
        val gridLayoutManager = GridAutofitLayoutManager(this, padding)
        rv_movie_list.layoutManager = gridLayoutManager

        adapter = MovieListAdapter()
        adapter.itemClickListener = OpenDetailsListener(this)
        rv_movie_list.adapter = adapter
        adapter.setLoadMoreListener(LoadMoreListener(this))

        //Apply initial filters
        applyFilters() // Clear and apply filters


        // After a 100 ms delay the first page is requested from a coroutine.
        GlobalScope.launch {
            delay(100)
            presenter.loadMovies(page)
        }

        // Closing the keyboard leaves search mode and restores the filter icon; opening it
        // collapses the sheet and shows the check icon.
        et_search.setOnKeyboardListener(object : KeyboardEditText.OnKeyboardListener {
            override fun onKeyboardStateChanged(isOpen: Boolean) {
                if (!isOpen) {
                    searchActive = false
                    iv_filter.setImageResource(R.drawable.ic_filter_list_white_24dp)
                    et_search.clearFocus()
                } else {
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    searchActive = true
                    iv_filter.setImageResource(R.drawable.ic_check)
                }
            }

            override fun onSearchSubmitted() {
                resetSearch(this@FilterActivity)
            }
        })


        // Raises page and sets isLoadingMore so showMovies appends; an empty search field pages
        // through the filter results, otherwise through the search results for the typed text.
        btn_load_more.setOnClickListener { page++; isLoadingMore = true;btn_load_more.visibility = View.GONE
            progress_bar_load_more.visibility = View.VISIBLE
            if (et_search.text.toString().isEmpty()) { // If Query is empty -> Apply User filters
                presenter.loadMovies(page)
            }else {
                presenter.searchMovies(et_search.text.toString(), page)
            } }
        iv_back.setOnClickListener { finish() }

    }

    /**
     * Get added movies from the API, add it to the list & view.
     *
     * @param itemList [List] of movie, tv item.
     */
    override fun showMovies(itemList: MutableList<FeedItem>) {
        // Hides both progress indicators, adds ad placeholders to a non-empty page only when a
        // network is available, then appends or replaces the list.
        if (load_progress.visibility == View.VISIBLE) load_progress.visibility = View.GONE
        if (progress_bar_load_more.visibility == View.VISIBLE) progress_bar_load_more.visibility = View.GONE
        if (itemList.isNotEmpty()) {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 a network counts only if it has a wifi or cellular transport; older
            // versions use the active network's connected state.
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            } else {
                val activeNetwork = cm.activeNetworkInfo
                activeNetwork != null && activeNetwork.isConnected
            }
            if (isConnected) {
                val listSize = itemList.size
                // One ad per ten items, with a single ad raised to two: 15 items give 15/10 = 1,
                // raised to 2.
                var adsCount = listSize / 10
                if (adsCount == 1) adsCount = 2
                val adsPositions = ArrayList<Int>()
                if (listSize != 0) {
                    // Ten items or fewer get one ad: above five items at a random index from 1 up
                    // to but not including size/3, e.g. nextInt(1, 3) gives 1 or 2 for 9 items;
                    // five or fewer always at index 1.
                    if (listSize <= 10) {
                        val random = if (listSize > 5) {
                            Random.nextInt(1, listSize / 3)
                        } else 1
                        adsPositions.add(random)
                    }else if (adsCount != 0) {
                        val adPos: Int
                        // Ads are spread by space: 20 items give adsCount 2, space 20/2+1 = 11,
                        // first index 11/3 = 3, then 3 + 11 = 14.
                        val space = (listSize / adsCount) + 1
                        adPos = space / 3
                        for (position in 1..adsCount) {
                            when(position) {
                                // The when branch always matches, so each pass adds adPos plus
                                // space times the number of positions added so far.
                                position -> { adsPositions.add(adPos + (space * (adsPositions.count()))) }
                            }
                        }
                    }
                }
                // Positions are inserted in ascending order, each into the list as already grown
                // by the earlier placeholders.
                for ((position, _) in adsPositions.withIndex()) {
                    itemList.add(adsPositions[position], EmptyAdModel())
                }
            }
            btn_load_more.visibility = View.VISIBLE
        }
        // A load-more page is appended; any other result replaces the list and replays the layout
        // animation.
        if (isLoadingMore) {
            adapter.addItems(itemList)
            isLoadingMore = false
        }else {adapter.setItems(itemList); rv_movie_list.scheduleLayoutAnimation()}

        // Judged by the adapter's total, so an empty load-more page keeps the current items and
        // only hides the button.
        if (adapter.itemCount == 0) {
            tv_no_items.visibility = View.VISIBLE
            btn_load_more.visibility = View.GONE
        }else {
            tv_no_items.visibility = View.GONE
        }
    }

    override fun showGenres(genreList: List<Genre>) {
        // Index 0 is the "Genre" placeholder, so spinner position n maps to genreList[n - 1].
        val genreNames = genreList.map { it.name }.toMutableList()
        genreNames.add(0, "Genre")

        val genreAdapter = ArrayAdapter(this, R.layout.spinner_item, genreNames)
        spinner_genre.adapter = genreAdapter
        val selectedGenreIndex = genreList.indexOfFirst { genreFilter == it.id.toString() }
        // indexOfFirst returns -1 when no genre id matches, so adding 1 selects the placeholder.
        spinner_genre.setSelection(selectedGenreIndex + 1)
        spinner_genre.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, itemIndex: Int, id: Long) {
                // Only stores the choice; it takes effect the next time applyFilters runs.
                genreFilter = if (itemIndex == 0) "" else genreList[itemIndex - 1].id.toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
    }

    override fun onDestroy() {
        // The view is detached from the presenter before the list adapter is released.
        presenter.detachView()
        rv_movie_list.adapter = null
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_filter

    companion object {

        /**
         * With an empty query it reloads the filter results for the current page; otherwise it
         * searches the text from page 1. isLoadingMore is not set here, so showMovies replaces the
         * list. It then hides the keyboard and leaves search mode.
         */
        @JvmStatic fun resetSearch(filterActivity: FilterActivity) {
            filterActivity.load_progress.visibility = View.VISIBLE
            filterActivity.tv_no_items.visibility = View.GONE
            if (filterActivity.et_search.text.toString().length == 0) { // If Query is empty -> Apply User filters
                filterActivity.presenter.loadMovies(filterActivity.page)
            }else {
                filterActivity.page = 1
                filterActivity.presenter.searchMovies(filterActivity.et_search.text.toString(), 1)
            }
            filterActivity.et_search.clearFocus()
            val imm =
                filterActivity.et_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(filterActivity.et_search.windowToken, 0) //hides the keyboard
            filterActivity.searchActive = false
            filterActivity.iv_filter.setImageResource(R.drawable.ic_filter_list_white_24dp)
        }
    }

}
