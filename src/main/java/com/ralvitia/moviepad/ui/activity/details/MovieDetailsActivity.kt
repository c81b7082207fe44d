/*
 * Shows a title's details as one list: an overview row first, then titled sections that fill in as
 * the presenter reports them. onCreate reads the Movie and api type from the intent, wires the
 * toolbar, list and buttons, attaches the presenter and starts the loads. Each show callback hops
 * to the main thread, stores its rows under a section title and rebuilds the whole list. Clicks
 * lead to another details screen or the gallery, and onDestroy detaches the presenter.
 */
package com.ralvitia.moviepad.ui.activity.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.core.ui.dialog.ActionDialog
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import app.ui.details.MovieDetailsView
import app.ui.details.presenter.MovieDetailsPresenter
import app.ui.holder.DetailsOverviewHolder
import app.ui.holder.MovieHolder
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.Cast
import com.ralvitia.moviepad.datamanager.model.Crew
import com.ralvitia.moviepad.datamanager.model.DetailsItem
import com.ralvitia.moviepad.datamanager.model.Genre
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.Person
import com.ralvitia.moviepad.datamanager.model.SectionItem
import com.ralvitia.moviepad.datamanager.model.TodoItem
import com.ralvitia.moviepad.datamanager.model.TorrentItem
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.datamanager.model.VideoSectionItem
import com.ralvitia.moviepad.di.component.ActivityComponent
import com.ralvitia.moviepad.di.component.ActivityComponentImpl
import com.ralvitia.moviepad.ui.activity.gallery.GalleryActivity
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity
import com.ralvitia.moviepad.utils.AppConstants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A movie's or series' details (extra "data": a Movie, "api_type"): overview, cast and crew,
 * torrents and videos from the realtime database, popular and top rated rows, the watch-list and
 * reminder buttons, and the images.
 */
class MovieDetailsActivity : BaseActivity(), MovieDetailsView, ItemListener {

    lateinit var presenter: MovieDetailsPresenter
    lateinit var movie: Movie
    /**
     * One object reused across every render. showMovie fills its text and marks it loaded, and
     * render always places it first.
     */
    private val overview = DetailsItem(8)
    /**
     * A LinkedHashMap keeps sections in the order they were first reported, so a reloaded section
     * keeps its place. A later report under the same title replaces that section's rows.
     */
    private val sections = LinkedHashMap<String, List<FeedItem>>()
    val adapter = object : BaseAdapter<FeedItem>() {
        override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // View types come from each FeedItem's itemType through BaseAdapter. Types 8 and 12
            // get their own layouts, and every other type, HEADER (100) included, gets the text
            // row.
            return when (viewType) {
                8 -> DetailsOverviewHolder(inflater.inflate(R.layout.item_overview, parent, false))
                12 -> MovieHolder(inflater.inflate(R.layout.item_movie, parent, false))
                else -> TextRowHolder(inflater.inflate(R.layout.item_text_row, parent, false))
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_movie_details

    /**
     * The cast requires ActivityComponentImpl, which BaseActivity builds and passes in during its
     * onCreate. So presenter is set before any code after super.onCreate runs.
     */
    override fun injectDependencies(activityComponent: ActivityComponent) {
        presenter = (activityComponent as ActivityComponentImpl).movieDetailsPresenterProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must hold a Movie; a missing or different value throws here. A missing
        // api_type falls back to AppConstants.type.
        movie = intent.getSerializableExtra("data") as Movie
        presenter.setApiType(intent.getStringExtra("api_type") ?: AppConstants.type)
        setupToolbar(findViewById(R.id.toolbar))
        findViewById<RecyclerView>(R.id.rv_details).apply {
            layoutManager = LinearLayoutManager(this@MovieDetailsActivity)
            adapter = this@MovieDetailsActivity.adapter
        }
        adapter.itemClickListener = this
        // Draws the intent's movie at once, before any presenter result arrives.
        showMovie(movie)
        findViewById<View>(R.id.btn_watchlist).setOnClickListener { presenter.addWatchList(movie) }
        findViewById<View>(R.id.btn_reminder).setOnClickListener {
            presenter.addReminder(movie)
            Toast.makeText(this, R.string.reminder_set, Toast.LENGTH_SHORT).show()
        }
        findViewById<View>(R.id.btn_images).setOnClickListener {
            startActivity(Intent(this, GalleryActivity::class.java).putExtra("data", movie).putExtra("api_type", presenter.getApiType()))
        }
        // attach comes after the list, listener and buttons are wired and before the loads start,
        // so every reported result finds the views ready.
        presenter.attach(this)
        presenter.loadMovieById(movie.id.toString())
        // Only the first four characters of releaseDate go to loadMovie, which for a yyyy-MM-dd
        // date is the year. A null date passes null.
        presenter.loadMovie(movie.id.toString(), movie.title, movie.releaseDate?.take(4), presenter.getApiType(), null)
        presenter.loadCredits(movie.id)
        // Both rows start at page 1.
        presenter.loadPopularMovies(1)
        presenter.loadTopRatedMovies(1)
        presenter.checkIfContainsInWatchList(movie.id)
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops presenter reports from reaching a screen that is
        // being torn down.
        presenter.detach()
        super.onDestroy()
    }

    /** The presenter reports from other threads: every change is drawn on the main thread. */
    private fun section(title: String, items: List<FeedItem>) = runOnUiThread {
        // Writing the map and rendering both happen on the main thread, so the map and the adapter
        // change on one thread only.
        sections[title] = items
        render()
    }

    /**
     * Rebuilds the whole list on every call: the overview, then, for each non-empty section, a
     * header row of type HEADER followed by its rows. For example, 3 cast rows and an empty crew
     * give 1 + 1 + 3 = 5 rows, and the crew header is dropped.
     */
    private fun render() = adapter.setItems(listOf<FeedItem>(overview) + sections.filterValues { it.isNotEmpty() }
        .flatMap { (name, rows) -> listOf(SectionItem(HEADER, name)) + rows })

    override fun showMovie(movie: Movie) = runOnUiThread {
        this.movie = movie
        findViewById<Toolbar>(R.id.toolbar).title = movie.title
        // A date that does not parse as yyyy-MM-dd becomes null instead of throwing.
        val released = movie.releaseDate?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) }.getOrNull() }
        // Joins only the parts that are present, three spaces apart. A vote of 7.5, a runtime of
        // 120 and genres Drama and Crime add "★ 7.5   120 min   Drama . Crime" after the date. An
        // empty genre list drops that part.
        findViewById<TextView>(R.id.tv_info).text = listOfNotNull(
            movie.releaseDate, movie.voteAverage?.let { "★ $it" }, movie.runtime?.let { "$it min" },
            movie.genres.joinToString(" . ", transform = Genre::name).takeIf { it.isNotEmpty() }
        ).joinToString("   ")
        // The reminder button shows only when the release date is after now. Past, missing or
        // unparseable dates hide it.
        findViewById<View>(R.id.btn_reminder).visibility = if (released != null && released.after(Date())) View.VISIBLE else View.GONE
        overview.overView = movie.overview
        // Marks the overview row's data as arrived before the list is redrawn.
        overview.isLoadData = true
        render()
    }

    override fun showCast(cast: List<Cast>) = section(getString(R.string.cast), cast)
    override fun showCrew(crew: List<Crew>) = section(getString(R.string.crew), crew)
    override fun showTorrents(torrents: List<TorrentItem>) = section(getString(R.string.torrents), torrents)
    /**
     * All videos go into one row rather than one row per video. An empty list gives an empty
     * section, which render drops along with its header.
     */
    override fun showVideos(videos: List<VideoModel>) =
        section(getString(R.string.videos), if (videos.isEmpty()) emptyList() else listOf(VideoSectionItem().apply { data = videos; isLoadData = true }))
    override fun showPopularMovies(movies: List<Movie>) = section(getString(R.string.popular), movies)
    override fun showTopRatedMovies(movies: List<Movie>) = section(getString(R.string.top_rated), movies)

    /**
     * Once the title is in the list, the button is disabled, so this screen can add to the watch
     * list but not remove from it.
     */
    override fun setInWatchList(inList: Boolean) = runOnUiThread {
        findViewById<Button>(R.id.btn_watchlist).apply {
            isSelected = inList
            isEnabled = !inList
            setText(if (inList) R.string.in_watchlist else R.string.add_watchlist)
        }
    }

    override fun showError() = runOnUiThread {
        // Looks up the torrents section by the same localized title that showTorrents stores it
        // under. The error text shows only when no torrents are stored, so an error after torrents
        // arrived stays hidden.
        val none = sections[getString(R.string.torrents)].isNullOrEmpty()
        findViewById<View>(R.id.tv_error).visibility = if (none) View.VISIBLE else View.GONE
    }

    /** Asks for a review; confirming starts the store's review flow when it has one ready. */
    override fun showReviewDialog() = runOnUiThread {
        val dialog = ActionDialog(this, getString(R.string.review_question), getString(R.string.review_yes), getString(R.string.review_later))
        dialog.confirmListener = app.client.core.ui.dialog.ConfirmListener {
            val application = application as MyApplication
            // reviewInfo may be null; confirming then only dismisses the dialog.
            application.reviewInfo?.let { application.reviewManager.launchReviewFlow(this, it) }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens another details screen on top, carrying this screen's api type.
     */
    override fun onMovieClick(movie: Movie) = startActivity(intent(this, movie, presenter.getApiType()))

    /** A cast or crew member opens their images; a video plays. */
    fun onRowClick(item: FeedItem) {
        // Only Cast and Crew rows lead anywhere; any other item returns before an activity starts.
        // Both become a Person with id, name and image path.
        val person = when (item) {
            is Cast -> Person(item.id, item.name, item.imagePath)
            is Crew -> Person(item.id, item.name, item.imagePath)
            else -> return
        }
        // The gallery gets a Person under "data" and no api_type, unlike the images button, which
        // passes the Movie and the type.
        startActivity(Intent(this, GalleryActivity::class.java).putExtra("data", person))
    }

    fun play(video: VideoModel) = startActivity(PlayerActivity.intent(this, video))

    companion object {
        // The item type of section header rows; createHolder gives it the text row holder.
        const val HEADER = 100

        // apiType may be null, and onCreate then falls back to AppConstants.type.
        fun intent(context: Context, movie: Movie, apiType: String?): Intent =
            Intent(context, MovieDetailsActivity::class.java).putExtra("data", movie).putExtra("api_type", apiType)

        /** A watch-list row as the Movie the details screen starts from. */
        fun intent(context: Context, item: TodoItem): Intent = intent(context, Movie(
            item.id, item.popularity, item.title, item.overview, item.voteCount, item.posterPath, item.backdropPath,
            item.voteAverage, item.releaseDate, item.originalLanguage, null, null, null, null, null, null, ArrayList()
        ), item.modelType)
    }
}

/** Opens the details of the movies a list shows. */
class OpenDetailsListener(private val activity: Activity) : ItemListener {
    /**
     * Always uses the stored default type, whatever list the click came from.
     */
    override fun onMovieClick(movie: Movie) = activity.startActivity(MovieDetailsActivity.intent(activity, movie, AppConstants.type))

    override fun onTodoClick(item: TodoItem) = activity.startActivity(MovieDetailsActivity.intent(activity, item))
}
