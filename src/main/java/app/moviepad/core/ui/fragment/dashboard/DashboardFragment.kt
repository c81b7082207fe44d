/*
 * Shows a list of three rows for the current type: a popular section, a top rated section and the
 * genres. The list is filled at once, and then each row is filled as its request returns. refresh
 * issues three requests through ApiHelper. Each answer is applied through update, which only
 * redraws a row still present in the adapter. Clicks come back to this fragment as the list's
 * ItemListener, and openFilter turns a section or a genre into FilterActivity extras.
 */
package app.moviepad.core.ui.fragment.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.api.ApiCallback
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.api.rest.SuccessBody
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import com.ralvitia.moviepad.datamanager.model.DashboardGenreItem
import com.ralvitia.moviepad.datamanager.model.GenreResponse
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.SectionItem
import com.ralvitia.moviepad.ui.activity.details.OpenDetailsListener
import com.ralvitia.moviepad.ui.activity.filter.FilterActivity
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.AppLogger
import retrofit2.Call

/**
 * The dashboard tab: popular and top rated sections of [AppConstants.type], then its genres.
 * A section's "See all" and a genre open the filter screen on that order or genre.
 */
class DashboardFragment : Fragment(), ItemListener {

    /**
     * The GENRES view type gets the genre row, and any other view type gets a section row. Both
     * holders keep the fragment so they can call openFilter.
     */
    val adapter = object : BaseAdapter<FeedItem>() {
        override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == GENRES) GenreHolder(inflater.inflate(R.layout.item_genres, parent, false), this@DashboardFragment)
            else SectionHolder(inflater.inflate(R.layout.item_section, parent, false), this@DashboardFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_dashboard).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DashboardFragment.adapter
        }
        // The fragment is registered as listener, so movie clicks inside the section rows reach
        // onMovieClick.
        adapter.itemClickListener = this
        refresh()
    }

    /** Shows the sections of the current type, loading each anew. */
    fun refresh() {
        val type = AppConstants.type
        // The type "tv" gives "Series" in the titles, and any other type gives "Movies".
        val name = if (type == "tv") "Series" else "Movies"
        val popular = SectionItem(POPULAR, "Popular $name")
        val topRated = SectionItem(TOP_RATED, "Top Rated $name")
        val genres = DashboardGenreItem()
        // The rows are placed before any request starts, so update can find them when the answers
        // arrive.
        adapter.setItems(listOf(popular, topRated, genres))
        val apiHelper = (requireActivity().application as MyApplication).applicationComponent.apiHelper()
        // The same callback shape serves both sections, each with its own repository function,
        // always asking for page 1.
        for ((section, request) in listOf(popular to ApiRepository::loadPopularMovies, topRated to ApiRepository::loadTopRatedMovies)) {
            apiHelper.execute(object : ApiCallback<SuccessBody<List<Movie>>> {
                override fun call(apiRepository: ApiRepository): Call<SuccessBody<List<Movie>>> = request(apiRepository, type, 1)
                override fun onSuccess(code: Int, responseBody: SuccessBody<List<Movie>>) = update(section) { section.setItemList(responseBody.results.toMutableList<FeedItem>()) }
                // A failed or rejected section request still sets an empty movie list, so the row
                // is redrawn rather than left waiting.
                override fun onFailure(message: String?) = update(section) { section.setItemList(ArrayList()) }
                override fun onError(code: Int, body: ErrorBody?) = update(section) { section.setItemList(ArrayList()) }
            })
        }
        apiHelper.execute(object : ApiCallback<GenreResponse> {
            override fun call(apiRepository: ApiRepository): Call<GenreResponse> = apiRepository.loadGenres(type)
            override fun onSuccess(code: Int, responseBody: GenreResponse) = update(genres) { genres.setGenreList(responseBody.genres) }
            // Genre failures are only logged, and the genre row is left as it was.
            override fun onFailure(message: String?) = AppLogger.log(message)
            override fun onError(code: Int, body: ErrorBody?) = AppLogger.log(body?.message)
        })
    }

    /** Redraws [item] if it is still shown (a type switch may have replaced it). */
    private fun update(item: FeedItem, change: () -> Unit) {
        // indexOf compares with equals. A row no longer in the list gives -1, and its result is
        // dropped without running change.
        val index = adapter.items.indexOf(item)
        if (index < 0) return
        change()
        adapter.notifyItemChanged(index)
    }

    override fun onMovieClick(movie: Movie) = OpenDetailsListener(requireActivity()).onMovieClick(movie)

    /** The filter screen, on the order_by position of [section] or on [genre]. */
    fun openFilter(section: Int? = null, genre: Int? = null) {
        val intent = Intent(requireContext(), FilterActivity::class.java)
        // TOP_RATED maps to order_by 1, and any other section maps to 0; for example, POPULAR
        // gives 0.
        section?.let { intent.putExtra("order_by", if (it == TOP_RATED) 1 else 0) }
        // The genre id is sent as text; for example, 28 becomes "28".
        genre?.let { intent.putExtra("genre", it.toString()) }
        startActivity(intent)
    }

    /**
     * POPULAR and TOP_RATED are also the values that openFilter receives as a section's itemType.
     */
    companion object {
        const val POPULAR = 1
        const val TOP_RATED = 2
        const val GENRES = 4
    }
}
