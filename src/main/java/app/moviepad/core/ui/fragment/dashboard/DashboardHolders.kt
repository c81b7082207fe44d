/*
 * Binds the dashboard's two row kinds. A section row shows its title, a "See all" link, a progress
 * bar and a horizontal list of movies. A genre row lays out one chip per genre. Both hand their
 * clicks back to DashboardFragment.openFilter. Section rows forward the list's ItemListener to
 * their inner movie adapter, so movie taps reach the fragment.
 */
package app.moviepad.core.ui.fragment.dashboard

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.datamanager.model.DashboardGenreItem
import com.ralvitia.moviepad.datamanager.model.SectionItem
import com.ralvitia.moviepad.ui.activity.filter.MovieListAdapter

/** A section: its title, "See all", and a row of movies once they have arrived. */
class SectionHolder(itemView: View, private val fragment: DashboardFragment) : BaseViewHolder(itemView) {
    /**
     * Each holder owns one movie adapter for its whole life, and every bind just replaces its
     * items.
     */
    private val movies = MovieListAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.rv_section).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = movies
        }
    }

    override fun bind(item: Any, position: Int, listener: ItemListener?) {
        val section = item as SectionItem
        itemView.findViewById<TextView>(R.id.tv_section_title).text = section.title
        // The section's itemType is what openFilter reads as POPULAR or TOP_RATED.
        itemView.findViewById<View>(R.id.tv_see_all).setOnClickListener { fragment.openFilter(section = section.itemType) }
        // The spinner stays visible until the section reports its data as loaded.
        itemView.findViewById<View>(R.id.section_progress).visibility = if (section.isLoadData) View.GONE else View.VISIBLE
        // The outer list's listener is passed down, so a tapped movie reaches the fragment's
        // onMovieClick.
        movies.itemClickListener = listener
        movies.setItems(section.itemList)
    }
}

/** The genres, each opening the filter screen on itself. */
class GenreHolder(itemView: View, private val fragment: DashboardFragment) : BaseViewHolder(itemView) {
    override fun bind(item: Any, position: Int, listener: ItemListener?) {
        val container = itemView.findViewById<LinearLayout>(R.id.ll_genres)
        // Holders are reused, so the old chips are cleared first; otherwise a rebind would add a
        // second set.
        container.removeAllViews()
        for (genre in (item as DashboardGenreItem).genreList) {
            // Each chip is inflated against the container without attaching, then added
            // explicitly.
            val chip = LayoutInflater.from(context).inflate(R.layout.item_genre, container, false) as TextView
            chip.text = genre.name
            chip.setOnClickListener { fragment.openFilter(genre = genre.id) }
            container.addView(chip)
        }
    }
}
