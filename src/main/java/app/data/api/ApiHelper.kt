/*
 * Builds one Retrofit client for the API base URL and runs ApiCallback requests through it. Each
 * response is sorted into exactly one of onSuccess, onError or onFailure. The callbacks run on the
 * main thread because Retrofit's callback executor posts to the main looper.
 */
package app.data.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Runs [ApiCallback]s against the movie web API at the api_base_url setting; their results
 * arrive on the main thread.
 */
class ApiHelper(context: Context) {

    private val apiRepository: ApiRepository = Retrofit.Builder()
        .baseUrl(context.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(Handler(Looper.getMainLooper())::post)
        .build()
        .create(ApiRepository::class.java)

    init {
        // This sets a shared static value, so every ApiHelper that is built overwrites it with the
        // image base URL.
        ApiRepository.ImageUrlBuilder.baseUrl = context.getString(R.string.image_base_url)
    }

    fun <T> execute(callback: ApiCallback<T>) {
        callback.call(apiRepository).enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A success status with no body, such as 204, is not treated as success and goes
                // to onError with that code.
                if (response.isSuccessful && body != null) {
                    callback.onSuccess(response.code(), body)
                } else {
                    // An error body that is missing or is not valid JSON for ErrorBody gives null
                    // instead of throwing.
                    val errorBody = try {
                        response.errorBody()?.charStream()?.let { Gson().fromJson(it, ErrorBody::class.java) }
                    } catch (e: Exception) {
                        null
                    }
                    callback.onError(response.code(), errorBody)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // The throwable's message may be null, and it is passed on unchanged.
                callback.onFailure(t.message)
            }
        })
    }
}
