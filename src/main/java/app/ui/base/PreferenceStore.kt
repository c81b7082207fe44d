package app.ui.base

import android.content.Context
import android.content.SharedPreferences

/**
 * The presenters' view of "MoviePref".
 */
class PreferenceStore(context: Context) {

    val sharedPreferences: SharedPreferences = context.getSharedPreferences("MoviePref", 0)

    /** The hidden flag stored under [key], or null when none is stored. */
    fun isHidden(key: String?): Boolean? =
        if (key != null && sharedPreferences.contains(key)) sharedPreferences.getBoolean(key, false) else null

    /** Restarts the launch count that spaces out the review prompts. */
    fun setReviewCount(count: Int) = sharedPreferences.edit().putInt("review_check", count).apply()
}
