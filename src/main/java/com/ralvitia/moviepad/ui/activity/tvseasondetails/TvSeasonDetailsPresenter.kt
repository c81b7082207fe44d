/*
 * Fetches a season through ApiHelper, then starts one media lookup for each released episode,
 * reporting both to the attached TvSeasonDetailsView. Media requests start only after the season
 * arrives. Each result comes back separately through updateEpisode, in whatever order the requests
 * finish. Failures are only logged.
 */
package com.ralvitia.moviepad.ui.activity.tvseasondetails

import app.data.api.ApiCallback
import app.data.api.ApiHelper
import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import com.ralvitia.moviepad.datamanager.model.Episode
import com.ralvitia.moviepad.datamanager.model.MediaItem
import com.ralvitia.moviepad.datamanager.model.MediaResponse
import com.ralvitia.moviepad.datamanager.model.SeasonDetails
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.AppLogger
import retrofit2.Call

interface TvSeasonDetailsView {
    fun showSeasonDetails(seasonDetails: SeasonDetails)

    fun updateEpisode(mediaItems: List<MediaItem>?, episode: Episode)
}

/**
 * Loads a season's episodes, then the media the torrent server has for each released one.
 */
class TvSeasonDetailsPresenter(private val apiHelper: ApiHelper) {

    private var view: TvSeasonDetailsView? = null

    fun attachView(view: TvSeasonDetailsView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun loadSeasonDetails(tvId: Int?, seasonNumber: Int) {
        // With no id, no request is made and the view is not told.
        tvId ?: return
        apiHelper.execute(object : ApiCallback<SeasonDetails> {
            override fun call(apiRepository: ApiRepository): Call<SeasonDetails> = apiRepository.loadSeasonDetails(tvId, seasonNumber)

            override fun onSuccess(code: Int, responseBody: SeasonDetails) {
                view?.showSeasonDetails(responseBody)
                // The view gets the season before any media request starts. An episode whose
                // isReleased throws counts as unreleased.
                responseBody.episodeList.filter { runCatching { it.isReleased() }.getOrDefault(false) }.forEach { loadMedia(tvId, it) }
            }

            override fun onFailure(message: String?) = AppLogger.log(message)

            override fun onError(code: Int, body: ErrorBody?) = AppLogger.log(body?.message)
        })
    }

    private fun loadMedia(tvId: Int, episode: Episode) {
        apiHelper.execute(object : ApiCallback<MediaResponse> {
            override fun call(apiRepository: ApiRepository): Call<MediaResponse> = apiRepository.searchEpisodeMedia(
                AppConstants.metaData?.server ?: "", tvId.toString(), episode.seasonNumber, episode.episodeNumber, "tv")

            override fun onSuccess(code: Int, responseBody: MediaResponse) {
                // The episode object passed back is the one from the season response, so the view
                // can tell which row to update.
                view?.updateEpisode(responseBody.mediaList, episode)
            }

            override fun onFailure(message: String?) = AppLogger.log(message)

            override fun onError(code: Int, body: ErrorBody?) = AppLogger.log(body?.message)
        })
    }
}
