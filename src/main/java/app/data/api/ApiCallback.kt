package app.data.api

import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import retrofit2.Call

/**
 * One request through [ApiHelper.execute]: [call] makes it, and exactly one of the other three
 * reports how it ended, on the main thread.
 */
interface ApiCallback<T> {
    fun call(apiRepository: ApiRepository): Call<T>

    fun onSuccess(code: Int, responseBody: T)

    /** The request did not reach the server or its answer could not be read. */
    fun onFailure(message: String?)

    /** The server answered with an error status; [body] is its parsed error body, if any. */
    fun onError(code: Int, body: ErrorBody?)
}
