/*
 * Robolectric tests of ApiHelper.execute against the local movie API server that appContext
 * starts. Each test wraps a request in an Outcome, runs it, pumps the main looper until a callback
 * has stored a result, and checks which callback fired. Success stores the code and the body, an
 * error status stores the code and the ErrorBody, and a failure stores a string starting with
 * "failure: ".
 */
package app.data.api

import com.ralvitia.moviepad.api.rest.ErrorBody
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.datamanager.api.ApiRepository
import com.ralvitia.moviepad.datamanager.model.Movie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call

@RunWith(RobolectricTestRunner::class)
class ApiHelperTest {

    /** Records which of the three outcomes arrived. */
    private class Outcome<T>(val request: (ApiRepository) -> Call<T>) : ApiCallback<T> {
        var result: Any? = null
        override fun call(apiRepository: ApiRepository) = request(apiRepository)
        override fun onSuccess(code: Int, responseBody: T) { result = code to responseBody }
        override fun onFailure(message: String?) { result = "failure: $message" }
        override fun onError(code: Int, body: ErrorBody?) { result = code to body }
    }

    private fun <T> run(request: (ApiRepository) -> Call<T>): Any? {
        val outcome = Outcome(request)
        ApiHelper(appContext()).execute(outcome)
        // Results are delivered through the main looper, so the looper must be idled here.
        // awaitMain fails after ten seconds if no callback fires.
        awaitMain { outcome.result != null }
        return outcome.result
    }

    @Test
    fun successHandsOverTheParsedBody() {
        // The test server's movie 101 must answer 200 with this title and these two genres, in
        // this order.
        val (code, movie) = run { it.loadMovieById("movie", "101") } as Pair<*, *>
        assertEquals(200, code)
        assertEquals("Harbor of Glass", (movie as Movie).title)
        assertEquals(listOf("Drama", "Science Fiction"), movie.genres.map { it.name })
    }

    @Test
    fun errorStatusHandsOverTheErrorBodyMessage() {
        // Id 999 must be unknown to the server, giving a 404 whose parsed error body carries this
        // message.
        val (code, body) = run { it.loadMovieById("movie", "999") } as Pair<*, *>
        assertEquals(404, code)
        assertEquals("The resource you requested could not be found.", (body as ErrorBody).message)
    }

    @Test
    fun unreachableServerIsAFailure() {
        // Port 1 on localhost is expected to refuse the connection, so the call ends in onFailure
        // and not onError. Only the prefix is checked because the message text varies.
        val result = run { it.searchTorrents("http://127.0.0.1:1/", "101", "x", "", "", "") }
        assertNotNull(result)
        assertEquals(true, (result as String).startsWith("failure: "))
    }
}
