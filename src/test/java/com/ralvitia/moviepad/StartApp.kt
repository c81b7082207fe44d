package com.ralvitia.moviepad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralvitia.moviepad.ui.activity.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.utils.AppConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import server.MovieApiServer
import java.io.File

/**
 * The start command (README): starts the replacement server, then the app as a phone would (the
 * Application, then the launcher activity), and prints what it loaded and what the screen shows. The phone's stored preferences are kept in target/phone between runs.
 * Not part of the test run (the pom excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {

    private val saved = File("target/phone/MoviePref.xml")

    /** The shown texts of [view] and its children, in order. */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    @Test
    fun start() {
        MovieApiServer.start("http://127.0.0.1:18089/3/")
        // Robolectric keeps the app's data in <temp>/<package>-dataDir, made when the app starts.
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.ralvitia.moviepad-dataDir").toFile()
        val prefsFile = File(dataDir, "shared_prefs/MoviePref.xml")
        if (saved.exists()) saved.copyTo(prefsFile, overwrite = true)
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val prefs = app.getSharedPreferences("MoviePref", Context.MODE_PRIVATE)
        println("== MoviePad started")
        println("config: ${AppConstants.metaData}")
        println("adult: ${AppConstants.adult}, language: ${AppConstants.language}, image quality: ${AppConstants.imageQuality}")
        println("launch count (review_check): ${prefs.getInt("review_check", 0)}")
        Thread.sleep(1500)
        AppConstants.metaData?.mirrors?.forEach {
            val at = prefs.getLong("${it.key}-mirror_check", 0)
            println("mirror ${it.key}: last checked ${if (at == 0L) "never" else java.util.Date(at)}")
        }
        installPicasso()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        println("== Main screen shows:")
        printTexts(main.window.decorView)
        prefs.edit().commit()
        saved.parentFile.mkdirs()
        prefsFile.copyTo(saved, overwrite = true)
    }
}
