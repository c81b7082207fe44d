/*
 * Tests PlayerActivity given a VideoModel under "url" with play_file false. It checks the media
 * item the player loads and what the resize, pause, resume, lock, subtitle, settings and retry
 * controls do to the player and the views. Each test builds a fresh activity, and playerController
 * exposes the player whose state is checked.
 */
package com.ralvitia.moviepad.ui.activity.player

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.ui.PlayerView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.datamanager.model.VideoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    /**
     * The test expects this exact string back as the URI of the loaded media item.
     */
    private val src = "http://127.0.0.1:18089/files/trailer-101.mp4"

    private fun open(): PlayerActivity {
        val intent = Intent(appContext(), PlayerActivity::class.java)
            .putExtra("url", VideoModel("Trailer", src)).putExtra("play_file", false)
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    /**
     * Clicks the view with this id; if the layout lacks it, findViewById returns null and the call
     * throws.
     */
    private fun PlayerActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun playsTheGivenVideoAndEachControlDoesItsCase() {
        val activity = open()
        val player = activity.playerController!!.player
        assertEquals(src, player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)

        val view = activity.findViewById<PlayerView>(R.id.player_view)
        val resize = activity.findViewById<ImageButton>(R.id.btn_resize)
        // Resize toggles between mode 3 with the full_screen_off icon and mode 0 with the
        // full_screen icon.
        activity.click(R.id.btn_resize)
        assertEquals(3, view.resizeMode)
        assertEquals(R.drawable.ic_full_screen_off, shadowOf(resize.drawable).createdFromResId)
        activity.click(R.id.btn_resize)
        assertEquals(0, view.resizeMode)
        assertEquals(R.drawable.ic_full_screen, shadowOf(resize.drawable).createdFromResId)

        val ad = activity.findViewById<View>(R.id.ad_view)
        // Pause shows the ad view and clears playWhenReady; resume hides the ad and sets
        // playWhenReady again.
        activity.click(R.id.btn_pause)
        assertEquals(View.VISIBLE, ad.visibility)
        assertFalse(player.playWhenReady)
        activity.click(R.id.btn_resume)
        assertEquals(View.GONE, ad.visibility)
        assertTrue(player.playWhenReady)

        // Lock hides the controls and shows only the unlock button, and unlock brings the controls
        // back.
        activity.click(R.id.btn_lock)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.controls).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_unlock).visibility)
        activity.click(R.id.btn_unlock)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.controls).visibility)

        // the video carries no text track
        activity.click(R.id.btn_subtitle)
        assertEquals(activity.getString(R.string.no_subtitle), ShadowToast.getTextOfLatestToast())

        activity.click(R.id.btn_resume)
        // Opening the settings pauses playback, even straight after a resume.
        activity.click(R.id.btn_setting)
        assertFalse(player.playWhenReady)
    }

    @Test
    fun retryStartsTheVideoAgain() {
        val activity = open()
        val first = activity.playerController
        // Retry swaps in a new playerController that loads the same URI and shows the loading
        // view.
        activity.click(R.id.btn_retry)
        ShadowLooper.idleMainLooper()
        assertTrue(first !== activity.playerController)
        assertEquals(src, activity.playerController!!.player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading).visibility)
    }
}
