/*
 * Drives the details screen for one title, feeding the attached view from three sources: Firebase
 * realtime nodes keyed by the title id, HTTP requests made through apiHelper, and a Room
 * watch-list table. loadMovie must come first. It sets movieId, makes sure AppConstants.metaData
 * holds a search server, registers two long-lived listeners and starts a torrent search. detach
 * later removes those listeners by the same id. Every result goes to the view only while mvpView
 * is a MovieDetailsView, so callbacks that arrive after detach clears mvpView are dropped. apiType
 * goes with most requests and is stored with new watch-list rows and reminders.
 */
package app.ui.details.presenter

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.api.rest.SuccessBody
import com.ralvitia.moviepad.datamanager.firebase.DatabaseManager
import com.ralvitia.moviepad.datamanager.model.CreditResponse
import com.ralvitia.moviepad.datamanager.model.MetaDataModel
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.TodoItem
import com.ralvitia.moviepad.datamanager.model.TorrentItem
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.receiver.ReminderReceiver
import com.ralvitia.moviepad.utils.AppConstants
import app.data.api.ApiCallback
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import app.data.api.ApiResponse
import app.ui.base.BasePresenter2
import app.ui.base.MvpView
import app.ui.details.MovieDetailsMvp
import app.ui.details.MovieDetailsView
import com.ralvitia.moviepad.utils.AppLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class MovieDetailsPresenter : BasePresenter2(), MovieDetailsMvp, CoroutineScope {

    /**
     * Both launch blocks below run on Default dispatcher threads, and so do the view calls they
     * make. The context carries no Job, so the Job each of them returns is the only handle for
     * cancelling that work.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * Set only by loadMovie, after both of its required arguments are non-null. detach checks
     * isInitialized, so detaching before any load skips listener removal instead of throwing.
     */
    private lateinit var movieId: String
    /**
     * Sent with the list, credit and by-id requests, and saved as the model type of new watch-list
     * rows. It changes only through setApiType.
     */
    private var apiType: String = AppConstants.defaultApiType

    /**
     * Stays registered on torrent/<id> until detach, so it sends the full list again on every
     * change to the node. A missing node gives an empty list. A child that maps to null is
     * skipped. If mapping throws, the error is logged and the items gathered so far are still
     * shown. searchTorrents also calls showTorrents, so the view gets torrents from both sources
     * in whichever order they arrive.
     */
    private val torrentListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val items = java.util.ArrayList<TorrentItem>()
            try {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.hasChildren()) {
                        for (snapshot in dataSnapshot.children) {
                            snapshot.getValue(
                                TorrentItem::class.java
                            )?.let { items.add(it) }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.log(e.message)
            }

            when (mvpView) {
                is MovieDetailsView -> {
                    (mvpView as MovieDetailsView).showTorrents(items)
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            //ignore implementation
        }

    }

    /**
     * Works like torrentListener on the video/<id> node, but first filters children by their key
     * through preferenceStore, so hidden entries never reach showVideos.
     */
    private val videoListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val items = java.util.ArrayList<VideoModel>()
            try {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.hasChildren()) {
                        for (snapshot in dataSnapshot.children) {
                            // Each child is checked by its key. A child is skipped only when
                            // isHidden returns true.
                            val isHidden = preferenceStore.isHidden(snapshot.ref.key)
                            if (isHidden == true) {
                                continue
                            }
                            val snapshotMapper =
                                snapshot.getValue(VideoModel::class.java)
                            snapshotMapper?.let { items.add(it) }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.log(e.message)
            }

            when (mvpView) {
                is MovieDetailsView -> {
                    (mvpView as MovieDetailsView).showVideos(items)
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {

        }

    }

    /**
     * Returns at once when id or query is null. If AppConstants.metaData has no server yet, it
     * reads the config node once and caches it before registering listeners and searching, so the
     * search request can carry the server. A missing config node or a cancelled read ends in
     * showError with no listeners registered. If a server is already cached, the listeners and the
     * search start directly.
     */
    override fun loadMovie(id: String?, query: String?, year: String?, type: String?, category: String?) {
        if (id == null || query == null) {
            return
        }
        movieId = id
        val tempServer = AppConstants.metaData?.server
        if (tempServer == null) {
            DatabaseManager.getReference("config").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        val meta =
                            dataSnapshot.getValue(MetaDataModel::class.java)
                        // Stored globally, so later loadMovie calls and the review count check in
                        // attach see the same metadata without reading config again.
                        AppConstants.metaData = meta
                        DatabaseManager.getReference(
                            "torrent",
                            id
                        ).addValueEventListener(torrentListener)
                        DatabaseManager.getReference(
                            "video",
                            id
                        ).addValueEventListener(videoListener)
                        // Runs after the cache is filled, so searchTorrents reads the server just
                        // loaded rather than a null one.
                        searchTorrents(id, query, year, type, category)
                    } else {
                        when (mvpView) {
                            is MovieDetailsView -> {
                                (mvpView as MovieDetailsView).showError()
                            }
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    when (mvpView) {
                        is MovieDetailsView -> {
                            (mvpView as MovieDetailsView).showError()
                        }
                    }
                }

            })
        } else {
            DatabaseManager.getReference("torrent", id).addValueEventListener(torrentListener)
            DatabaseManager.getReference("video", id).addValueEventListener(videoListener)
            searchTorrents(id, query, year, type, category)
        }
    }

    /**
     * Asks the server held in AppConstants.metaData for torrents matching the title. A null
     * server, releaseDate, type or category is sent as an empty string. From this request the view
     * gets showTorrents only when the data list has at least one item. An empty list, a transport
     * failure and an error body all end in showError.
     */
    fun searchTorrents(id: String, name: String, releaseDate: String?, type : String?, category: String?) {
        AppLogger.log("Finding item for $id Type ${type} Category ${category} from ${AppConstants.metaData?.server}")
        apiHelper.execute(object : ApiCallback<ApiResponse> {

            override fun call(apiRepository: ApiRepository): Call<ApiResponse> {
                return apiRepository.searchTorrents(AppConstants.metaData?.server ?: "",id, name, releaseDate ?: "", type ?: "", category ?: "")
            }

            override fun onSuccess(code: Int, responseBody: ApiResponse) {
                AppLogger.log(responseBody)
                when (mvpView) {
                    is MovieDetailsView -> {
                        if (responseBody.data.isEmpty()) (mvpView as MovieDetailsView).showError()
                        else (mvpView as MovieDetailsView).showTorrents(responseBody.data)
                    }
                }
            }

            override fun onFailure(message: String?) {
                AppLogger.log(message)
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).showError()
                    }
                }
            }

            override fun onError(code: Int, body: ErrorBody?) {
                AppLogger.log(body)
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).showError()
                    }
                }
            }
        })
    }

    /**
     * Removes the listeners from the same torrent and video paths that loadMovie used, keyed by
     * the last loaded movieId. Clearing mvpView afterwards makes every pending callback in this
     * class skip the view.
     */
    override fun detach() {
        if (::movieId.isInitialized) {
            DatabaseManager.getReference("torrent", movieId).removeEventListener(torrentListener)
            DatabaseManager.getReference("video", movieId).removeEventListener(videoListener)
        }
        mvpView = null
    }

    /**
     * Schedules an exact wake-up alarm for 19:00 local time on the release date, which must be in
     * yyyy-MM-dd form. A null release date returns without scheduling. Text that does not parse
     * makes parse throw ParseException, which is not caught here. A parsed date starts at
     * midnight, and setting HOUR_OF_DAY to 19 moves it to 19:00 with minutes and seconds still
     * zero.
     */
    override fun addReminder(movieModel: Movie) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date: Date = movieModel.releaseDate?.let { simpleDateFormat.parse(it) } ?: return
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 19
        AppLogger.log("Reminder Time: ${cal.time}")
        val bundle = Bundle()
        // The movie and apiType sit in a Bundle that is itself stored under the outer "data"
        // extra. A receiver must unwrap that extra before it can read either value.
        bundle.putSerializable("data", movieModel)
        bundle.putString("api_type", apiType)
        val intent = Intent(context, ReminderReceiver::class.java)
        intent.putExtra("data", bundle)
        // Using the movie id as the request code gives each title its own PendingIntent.
        // AlarmManager replaces an alarm set with an equal PendingIntent, so repeating the call
        // for the same id moves the alarm rather than adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(context, movieModel.id, intent, 0)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
    }

    /**
     * The cast runs before super.attach, so a view of any other type throws before it is stored.
     * The review dialog shows when review_check is a multiple of reviewShowCount, or of 20 when no
     * metadata is cached. A missing count reads as 0, and 0 % 20 == 0, so it shows; 40 also shows,
     * while 21 does not.
     */
    override fun attach(mvpView: MvpView) {
        mvpView as MovieDetailsView
        super.attach(mvpView)
        val reviewCheck = preferenceStore.sharedPreferences.getInt("review_check", 0)
        if (reviewCheck % (AppConstants.metaData?.reviewShowCount ?: 20) == 0) {
            mvpView.showReviewDialog()
            preferenceStore.setReviewCount(1)
        }
    }

    /**
     * Shuffles the returned page in place before handing it over, so the same page can appear in a
     * different order each time. Failures and error bodies leave the view unchanged.
     */
    override fun loadPopularMovies(page: Int) {
        apiHelper.execute(object : ApiCallback<SuccessBody<List<Movie>>> {
            override fun onFailure(message: String?) {
                //ignore failure
            }

            override fun onError(code: Int, body: ErrorBody?) {
                //ignore error
            }

            override fun onSuccess(code: Int, responseBody: SuccessBody<List<Movie>>) {
                Collections.shuffle(responseBody.results)
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).showPopularMovies(responseBody.results)
                    }
                }
            }

            override fun call(apiRepository: ApiRepository): Call<SuccessBody<List<Movie>>> {
                return apiRepository.loadPopularMovies(apiType, page)
            }
        })
    }

    /**
     * A single response fills both the cast and crew sections. When the request fails, neither
     * section is updated.
     */
    override fun loadCredits(id: Int) {
        apiHelper.execute(object : ApiCallback<CreditResponse> {
            override fun onSuccess(code: Int, responseBody: CreditResponse) {
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).showCast(responseBody.castList)
                        (mvpView as MovieDetailsView).showCrew(responseBody.crewList)
                    }
                }
            }

            override fun onFailure(message: String?) {
                //ignore failure
            }

            override fun onError(code: Int, body: ErrorBody?) {
                //ignore error
            }

            override fun call(apiRepository: ApiRepository): Call<CreditResponse> {
                return apiRepository.loadCredits(apiType, id)
            }
        })
    }

    /**
     * Mirrors loadPopularMovies against the top-rated endpoint, with the same in-place shuffle and
     * the same silent failures.
     */
    override fun loadTopRatedMovies(page: Int) {
        apiHelper.execute(object : ApiCallback<SuccessBody<List<Movie>>> {
            override fun onFailure(message: String?) {
                //ignore failure
            }

            override fun onError(code: Int, body: ErrorBody?) {
                //ignore error
            }

            override fun onSuccess(code: Int, responseBody: SuccessBody<List<Movie>>) {
                Collections.shuffle(responseBody.results)
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).showTopRatedMovies(responseBody.results)
                    }
                }
            }

            override fun call(apiRepository: ApiRepository): Call<SuccessBody<List<Movie>>> {
                return apiRepository.loadTopRatedMovies(apiType, page)
            }
        })
    }

    override fun checkIfContainsInWatchList(id: Int): Job {
        return launch {
            // Looks up the watch-list entry with the given id
            val query = RoomSQLiteQuery.acquire("select * from todo_list where id = ?", 1)
            query.bindLong(1, id.toLong())
            // Room check that this blocking read is not running inside a suspending transaction on
            // the current thread.
            database.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(database, query, false, null)
            val todoItem: TodoItem?
            try {
                // Each lookup throws if the column is absent from the result. The finally block
                // still closes the cursor and releases the query when that happens.
                val loadDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLoadData")
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val popularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity")
                val titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title")
                val overviewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "overview")
                val voteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vote_count")
                val posterPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "poster_path")
                val languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_language")
                val backdropPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backdrop_path")
                val voteAverageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vote_average")
                val releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_date")
                val genresIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genres")
                val isFavouriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite")
                val isWatchedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_watched")
                val modelTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model_type")
                val timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp")
                // Nullable numeric columns go through isNull so that SQL NULL stays null instead
                // of becoming 0. Boolean columns are stored as integers: 1 becomes true, 0 becomes
                // false and NULL stays null.
                todoItem = if (cursor.moveToFirst()) {
                    val itemId = cursor.getInt(idIndex)
                    val popularity = if (cursor.isNull(popularityIndex)) null else cursor.getFloat(popularityIndex)
                    val title = cursor.getString(titleIndex)
                    val overview = cursor.getString(overviewIndex)
                    val voteCount = if (cursor.isNull(voteCountIndex)) null else cursor.getInt(voteCountIndex)
                    val posterPath = cursor.getString(posterPathIndex)
                    val language = cursor.getString(languageIndex)
                    val backdropPath = cursor.getString(backdropPathIndex)
                    val voteAverage = if (cursor.isNull(voteAverageIndex)) null else cursor.getFloat(voteAverageIndex)
                    val releaseDate = cursor.getString(releaseDateIndex)
                    val genres = cursor.getString(genresIndex)
                    val isFavouriteValue = if (cursor.isNull(isFavouriteIndex)) null else cursor.getInt(isFavouriteIndex)
                    val isFavourite = isFavouriteValue?.let { it != 0 }
                    val isWatchedValue = if (cursor.isNull(isWatchedIndex)) null else cursor.getInt(isWatchedIndex)
                    val isWatched = isWatchedValue?.let { it != 0 }
                    val modelType = cursor.getString(modelTypeIndex)
                    val timeStamp = cursor.getLong(timeStampIndex)
                    val item = TodoItem(
                        itemId,
                        popularity,
                        title,
                        overview,
                        voteCount,
                        posterPath,
                        language,
                        backdropPath,
                        voteAverage,
                        releaseDate,
                        genres,
                        isFavourite,
                        isWatched,
                        modelType,
                        timeStamp
                    )
                    // isLoadData is not a constructor parameter, so it is set on the built item,
                    // with any non-zero value read as true.
                    item.isLoadData = cursor.getInt(loadDataIndex) != 0
                    item
                } else {
                    null
                }
            } finally {
                // The cursor is closed before the query object goes back to Room's pool for reuse.
                cursor.close()
                query.release()
            }
            todoItem?.let {
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).setInWatchList(true)
                    }
                }
            }

        }
    }

    /**
     * Builds a watch-list row from the movie and inserts it on a background thread. The new row
     * has favourite and watched set to false, apiType as its model type and the current time as
     * its timestamp. setInWatchList(true) is sent only after insert returns. If insert throws, the
     * coroutine ends and the view is not told.
     */
    override fun addWatchList(movie: Movie): Job {
        return launch {
            val stringBuilder = StringBuilder()
            // Joins genre names with " . " and puts no separator after the last one. For example,
            // Action and Drama give "Action . Drama", and an empty genre list gives an empty
            // string.
            for ((index, genre) in movie.genres.withIndex()) {
                stringBuilder.append(genre.name)
                if (index != movie.genres.size - 1) {
                    stringBuilder.append(" . ")
                }
            }
            val item = TodoItem(
                movie.id,
                movie.popularity,
                movie.title,
                movie.overview,
                movie.voteCount,
                movie.posterPath,
                movie.language,
                movie.backdropPath,
                movie.voteAverage,
                movie.releaseDate,
                stringBuilder.toString(),
                false,
                false,
                apiType, System.currentTimeMillis()
            )

            val todoDao = database.todoDao()
            todoDao.insert(item)
            when (mvpView) {
                is MovieDetailsView -> {
                    (mvpView as MovieDetailsView).setInWatchList(true)
                }
            }
        }
    }

    /**
     * Fetches one title by its string id using the current apiType and passes it to showMovie.
     * Failures and error bodies are ignored.
     */
    override fun loadMovieById(id: String) {
        apiHelper.execute(object : ApiCallback<Movie> {
            override fun onFailure(message: String?) {
                //ignore failure
            }

            override fun onError(code: Int, body: ErrorBody?) {
                //ignore error
            }

            override fun onSuccess(code: Int, responseBody: Movie) {
                when (mvpView) {
                    is MovieDetailsView -> {
                        (mvpView as MovieDetailsView).showMovie(responseBody)
                    }
                }
            }

            override fun call(apiRepository: ApiRepository): Call<Movie> {
                return apiRepository.loadMovieById(apiType, id)
            }
        })
    }

    /**
     * Only requests and rows created after this call use the new value. Rows already stored keep
     * their old model type.
     */
    override fun setApiType(apiType: String) {
        this.apiType = apiType
    }

    override fun getApiType(): String {
        return apiType
    }
}
