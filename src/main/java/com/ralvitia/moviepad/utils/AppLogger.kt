package com.ralvitia.moviepad.utils

import android.util.Log

/**
 * The app's one logger; every message goes to logcat under [tag].
 */
object AppLogger {
    @JvmField
    val tag = "MoviePad"

    @JvmStatic
    fun log(message: Any?) {
        Log.d(tag, message.toString())
    }
}
