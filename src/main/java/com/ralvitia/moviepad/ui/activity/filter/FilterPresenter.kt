/*
 * Fetches the filter screen's lists through ApiHelper and hands the results to the attached
 * FilterView. The discover filters and sort order are state held between calls, so setFilter and
 * setSortOrder must run before loadMovies for their values to be sent. Every callback reaches the
 * screen through the nullable view, so results that arrive after detachView are dropped.
 */
package com.ralvitia.moviepad.ui.activity.filter

import app.data.api.ApiCallback
import app.data.api.ApiHelper
import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.api.rest.SuccessBody
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import com.ralvitia.moviepad.datamanager.api.DiscoverParam
import com.ralvitia.moviepad.datamanager.model.GenreResponse
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.AppLogger
import retrofit2.Call

/**
 * Loads the filter screen's lists for [AppConstants.type]: discover with the set filters and sort
 * order, title search, and the genres.
 */
class FilterPresenter(private val apiHelper: ApiHelper) {

    private var view: FilterView? = null
    /**
     * Keyed by DiscoverParam and sent with each param's value as the query key. Setting a param
     * again replaces its value, and LinkedHashMap keeps the first-insertion order.
     */
    private val filters = LinkedHashMap<DiscoverParam, String>()
    private var sortBy = SORT_ORDERS[0]

    fun attachView(view: FilterView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun clearFilters() = filters.clear()

    /** An empty value sends no filter. */
    fun setFilter(param: DiscoverParam, value: String) {
        if (value.isEmpty()) filters.remove(param) else filters[param] = value
    }

    /** [index] is a position in the order_by array. */
    fun setSortOrder(index: Int) {
        // An out-of-range index falls back to the first order, e.g. 7 or -1 gives
        // "popularity.desc".
        sortBy = SORT_ORDERS.getOrElse(index) { SORT_ORDERS[0] }
    }

    fun loadGenres() {
        apiHelper.execute(object : ApiCallback<GenreResponse> {
            // AppConstants.type is read when the request is made, not when the presenter is
            // created.
            override fun call(apiRepository: ApiRepository): Call<GenreResponse> = apiRepository.loadGenres(AppConstants.type)

            override fun onSuccess(code: Int, responseBody: GenreResponse) {
                // Only success reaches the view; a failure or error is just logged, so the genre
                // list stays as it was.
                view?.showGenres(responseBody.genres)
            }

            override fun onFailure(message: String?) = AppLogger.log(message)

            override fun onError(code: Int, body: ErrorBody?) = AppLogger.log(body?.message)
        })
    }

    /**
     * mapKeys builds a new map of string keys on each call, leaving the stored filters untouched.
     */
    fun loadMovies(page: Int) = showPage { it.discover(AppConstants.type, filters.mapKeys { entry -> entry.key.value }, sortBy, page) }

    fun searchMovies(query: String, page: Int) = showPage { it.search(AppConstants.type, query, page) }

    /**
     * Further pages always come from discover with the current filters, even when the last list
     * came from searchMovies.
     */
    fun loadPage(page: Int) = loadMovies(page)

    /** A failed request shows an empty page, so the screen leaves its loading state. */
    private fun showPage(request: (ApiRepository) -> Call<SuccessBody<List<Movie>>>) {
        apiHelper.execute(object : ApiCallback<SuccessBody<List<Movie>>> {
            override fun call(apiRepository: ApiRepository) = request(apiRepository)

            override fun onSuccess(code: Int, responseBody: SuccessBody<List<Movie>>) {
                // toMutableList<FeedItem> copies the Movie results into a new list typed for the
                // feed adapter.
                view?.showMovies(responseBody.results.toMutableList<FeedItem>())
            }

            override fun onFailure(message: String?) {
                AppLogger.log(message)
                view?.showMovies(ArrayList())
            }

            override fun onError(code: Int, body: ErrorBody?) {
                AppLogger.log(body?.message)
                view?.showMovies(ArrayList())
            }
        })
    }

    companion object {
        /** The API's sort orders, in the order of the order_by array. */
        val SORT_ORDERS = listOf("popularity.desc", "vote_average.desc", "release_date.desc", "title.asc")
    }
}
