package internal.moviepad.core.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.ralvitia.moviepad.config.ImageQuality
import java.util.Locale

/**
 * The stored preferences of "MoviePref" that the app reads.
 */
class MovieRepository(context: Context, preferences: SharedPreferences? = null) {

    private val preferences = preferences ?: context.getSharedPreferences("MoviePref", 0)

    /** The stored language code(s), else the device's language. */
    fun getLanguage(): String =
        preferences.getString("language", null)?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().language

    /** How "quality" is stored: the Gson form of an [ImageQuality]. */
    class QualityToken : TypeToken<ImageQuality>()
}
