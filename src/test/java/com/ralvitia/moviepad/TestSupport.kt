package com.ralvitia.moviepad

import android.os.Looper
import android.content.Context
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MovieApiServer

/** The app's context, with the movie API replacement running at the app's setting. */
fun appContext(): Context = RuntimeEnvironment.getApplication().also {
    MovieApiServer.start(it.getString(R.string.api_base_url))
}

/** Runs the main looper until [done] holds: network answers arrive on other threads first. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    assertTrue("timed out", done())
}

/** Installs the manifest's Picasso provider, as the device would (Robolectric leaves it out). */
fun installPicasso() {
    org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
}
