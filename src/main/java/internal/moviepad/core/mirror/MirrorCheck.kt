/*
 * A coroutine body written as a function of scope and continuation. invoke opens an HTTP
 * connection to the mirror's URL and logs either the status code or the exception message. It then
 * stores the current time whether or not the request succeeded, so a failing mirror also counts as
 * checked until its interval passes again.
 */
package internal.moviepad.core.mirror

import android.app.Application
import com.ralvitia.moviepad.datamanager.model.MirrorModel
import com.ralvitia.moviepad.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * The coroutine body that checks one mirror: it requests the mirror's address and records the
 * check time under "<key>-mirror_check" in "MoviePref".
 */
class MirrorCheck(
    private val application: Application,
    private val model: MirrorModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        try {
            val connection = URL(model.url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // Reading responseCode is what sends the request, and the two timeouts limit
            // connecting and reading to five seconds each.
            AppLogger.log("Mirror ${model.key}: ${connection.responseCode}")
            connection.disconnect()
        } catch (e: Exception) {
            AppLogger.log("Mirror ${model.key}: ${e.message}")
        }
        application.getSharedPreferences("MoviePref", 0).edit()
            .putLong("${model.key}-mirror_check", System.currentTimeMillis()).apply()
        // The body never suspends, so the coroutine finishes at once with Unit.
        return Unit
    }
}
