package com.ralvitia.moviepad.datamanager.api

import android.content.Context
import app.data.api.ApiResponse
import com.ralvitia.moviepad.api.rest.SuccessBody
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.datamanager.model.CreditResponse
import com.ralvitia.moviepad.datamanager.model.GenreResponse
import com.ralvitia.moviepad.datamanager.model.MediaResponse
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.MovieImageResponse
import com.ralvitia.moviepad.datamanager.model.SeasonDetails
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.AppLogger
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The movie web API. [type] is "movie" or "tv" throughout.
 */
interface ApiRepository {

    /** [server] is the torrent server's full address, from the realtime database's config. */
    @GET
    fun searchTorrents(
        @Url server: String,
        @Query("id") id: String,
        @Query("name") name: String,
        @Query("release_date") releaseDate: String,
        @Query("type") type: String,
        @Query("category") category: String
    ): Call<ApiResponse>

    /** The media the torrent server at [server] has for one episode of series [id]. */
    @GET
    fun searchEpisodeMedia(
        @Url server: String,
        @Query("id") id: String,
        @Query("season") season: Int,
        @Query("episode") episode: Int,
        @Query("type") type: String
    ): Call<MediaResponse>

    @GET("{type}/popular")
    fun loadPopularMovies(@Path("type") type: String, @Query("page") page: Int): Call<SuccessBody<List<Movie>>>

    @GET("{type}/top_rated")
    fun loadTopRatedMovies(@Path("type") type: String, @Query("page") page: Int): Call<SuccessBody<List<Movie>>>

    @GET("{type}/{id}/credits")
    fun loadCredits(@Path("type") type: String, @Path("id") id: Int): Call<CreditResponse>

    @GET("{type}/{id}")
    fun loadMovieById(@Path("type") type: String, @Path("id") id: String): Call<Movie>

    /** [filters] holds DiscoverParam values by their query names. */
    @GET("discover/{type}")
    fun discover(
        @Path("type") type: String,
        @QueryMap filters: Map<String, String>,
        @Query("sort_by") sortBy: String,
        @Query("page") page: Int
    ): Call<SuccessBody<List<Movie>>>

    @GET("search/{type}")
    fun search(@Path("type") type: String, @Query("query") query: String, @Query("page") page: Int): Call<SuccessBody<List<Movie>>>

    @GET("genre/{type}/list")
    fun loadGenres(@Path("type") type: String): Call<GenreResponse>

    @GET("person/{id}/images")
    fun loadPersonImages(@Path("id") id: Int): Call<MovieImageResponse>

    @GET("{type}/{id}/images")
    fun loadMovieImages(@Path("type") type: String, @Path("id") id: Int): Call<MovieImageResponse>

    @GET("tv/{id}/season/{season}")
    fun loadSeasonDetails(@Path("id") tvId: Int, @Path("season") seasonNumber: Int): Call<SeasonDetails>

    /**
     * Image addresses: [baseUrl] (set from the image_base_url setting when ApiHelper is made) and
     * a quality's path segment.
     */
    object ImageUrlBuilder {
        @JvmStatic
        var baseUrl = ""

        /** Without a quality, the stored default quality. */
        @JvmStatic
        @JvmOverloads
        fun buildBaseUrl(quality: ImageQuality = AppConstants.imageQuality): String = baseUrl + quality.value

        @JvmStatic
        fun logEvent(context: Context, event: String) {
            AppLogger.log("${context.javaClass.simpleName}: $event")
        }
    }
}
