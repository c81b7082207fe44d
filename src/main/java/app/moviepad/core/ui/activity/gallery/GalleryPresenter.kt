/*
 * Fetches image lists through ApiHelper and passes them to whichever GalleryView is attached. Both
 * loads share one callback. Backdrops are tagged with item type 14 and placed before posters, and
 * failures become a message for showError. Results that arrive after detachView are dropped by the
 * null view.
 */
package app.moviepad.core.ui.activity.gallery

import app.data.api.ApiCallback
import app.data.api.ApiHelper
import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import com.ralvitia.moviepad.datamanager.model.ImagePath
import com.ralvitia.moviepad.datamanager.model.MovieImageResponse
import retrofit2.Call

interface GalleryView {
    fun showImages(data: MutableList<ImagePath>)

    fun showError(message: String)
}

/**
 * Loads a person's or a movie's images: the backdrops (shown wide, item type 14) and the posters.
 */
class GalleryPresenter(private val apiHelper: ApiHelper) {

    /**
     * While this is null, results and errors are discarded.
     */
    private var view: GalleryView? = null

    fun attachView(view: GalleryView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun loadPersonImages(id: Int) = load { it.loadPersonImages(id) }

    /**
     * Note that the repository takes the type before the id.
     */
    fun loadMovieImages(id: Int, type: String) = load { it.loadMovieImages(type, id) }

    private fun load(request: (ApiRepository) -> Call<MovieImageResponse>) {
        apiHelper.execute(object : ApiCallback<MovieImageResponse> {
            override fun call(apiRepository: ApiRepository) = request(apiRepository)

            override fun onSuccess(code: Int, responseBody: MovieImageResponse) {
                // The backdrops are tagged before the list is built, so the view can tell them
                // from posters.
                responseBody.backdrops.forEach { it.itemType = 14 }
                // Backdrops come first, then posters; for example, 2 backdrops and 3 posters give
                // 5 items with the tagged two at the front.
                view?.showImages((responseBody.backdrops + responseBody.posters).toMutableList())
            }

            override fun onFailure(message: String?) {
                view?.showError(message ?: "The images could not be loaded.")
            }

            override fun onError(code: Int, body: ErrorBody?) {
                // An empty or missing server message falls back to a text with the status; for
                // example, code 404 gives "The images could not be loaded (404)."
                view?.showError(body?.message?.takeIf { it.isNotEmpty() } ?: "The images could not be loaded ($code).")
            }
        })
    }
}
