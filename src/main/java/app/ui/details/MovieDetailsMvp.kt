/*
 * Declares the two sides of the details screen. MovieDetailsMvp lists what the screen can ask for:
 * loading, credits, the popular and top rated lists, the watch list, reminders and the API type.
 * MovieDetailsView lists what comes back. The watch-list calls return a Job, so the caller can
 * wait for or cancel that work.
 */
package app.ui.details

import app.ui.base.MvpView
import com.ralvitia.moviepad.datamanager.model.Cast
import com.ralvitia.moviepad.datamanager.model.Crew
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.TorrentItem
import com.ralvitia.moviepad.datamanager.model.VideoModel
import kotlinx.coroutines.Job

/** What the details screen asks of its presenter. */
interface MovieDetailsMvp {
    /**
     * Every argument may be null, so implementations have to cope with any of them missing.
     */
    fun loadMovie(id: String?, query: String?, year: String?, type: String?, category: String?)
    fun loadMovieById(id: String)
    fun loadCredits(id: Int)
    fun loadPopularMovies(page: Int)
    fun loadTopRatedMovies(page: Int)
    /**
     * The answer is delivered later through setInWatchList, not returned.
     */
    fun checkIfContainsInWatchList(id: Int): Job
    fun addWatchList(movie: Movie): Job
    fun addReminder(movieModel: Movie)
    /**
     * setApiType and getApiType are a pair, so the value set here is the one the getter returns.
     */
    fun setApiType(apiType: String)
    fun getApiType(): String
}

/** What the details presenter shows. */
interface MovieDetailsView : MvpView {
    fun showMovie(movie: Movie)
    fun showCast(cast: List<Cast>)
    fun showCrew(crew: List<Crew>)
    fun showPopularMovies(movies: List<Movie>)
    fun showTopRatedMovies(movies: List<Movie>)
    fun showTorrents(torrents: List<TorrentItem>)
    fun showVideos(videos: List<VideoModel>)
    /**
     * This reports whether the shown movie is in the watch list.
     */
    fun setInWatchList(inList: Boolean)
    fun showReviewDialog()

    /** The torrent lookup ended without sources to add. */
    fun showError()
}
