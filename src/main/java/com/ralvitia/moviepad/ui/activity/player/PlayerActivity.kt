/*
 * Plays one VideoModel through a PlayerController attached to the layout's PlayerView. onCreate
 * reads the video and gives each of the eleven control buttons a PlayerClickListener whose kind is
 * the button's index, then calls initPlayer. initPlayer releases any earlier controller before
 * building a new one. Player events drive the loading indicator, the keep-screen-on flag, the
 * retry button and the subtitle button's dimming. onDestroy releases the controller.
 */
package com.ralvitia.moviepad.ui.activity.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.client.core.common.player.PlayerController
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File

/**
 * Plays the VideoModel of extra "url": its src is an address, or a local file when "play_file" is
 * true. Each control is a PlayerClickListener of the kind its case does.
 */
class PlayerActivity : BaseActivity() {

    @JvmField
    var playerController: PlayerController? = null

    private lateinit var video: VideoModel

    override fun getLayoutId() = R.layout.activity_player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to a default VideoModel, so initPlayer still runs with that
        // model's src.
        video = intent.getParcelableExtra("url") ?: VideoModel()
        val controls = listOf(
            R.id.btn_pause, R.id.btn_resize, R.id.btn_play, R.id.btn_stop, R.id.btn_lock, R.id.btn_unlock,
            R.id.btn_back, R.id.btn_subtitle, R.id.btn_setting, R.id.btn_retry, R.id.btn_resume
        )
        // The kind is the button's position in this list, e.g. btn_pause is 0 and btn_resume is
        // 10, so reordering the list changes what each button does.
        controls.forEachIndexed { kind, id -> findViewById<View>(id).setOnClickListener(PlayerClickListener(kind, this)) }
        initPlayer()
    }

    /** (Re)starts playback of the video. */
    fun initPlayer() {
        // Releasing first keeps only one player alive when initPlayer runs again.
        playerController?.release()
        val controller = PlayerController(this)
        playerController = controller
        (findCachedViewById(R.id.player_view) as PlayerView).player = controller.player
        // The retry button is hidden at each start and shown again only by onPlayerError.
        findCachedViewById(R.id.btn_retry)!!.visibility = View.GONE
        controller.player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // The loading view shows only while buffering, and the screen stays on only while
                // the player is ready, so being paused or ended lets the device sleep.
                showLoading(state == Player.STATE_BUFFERING)
                setKeepScreenOn(state == Player.STATE_READY)
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                showLoading(false)
                // An error arriving during buffering would otherwise leave the loading view on.
                findCachedViewById(R.id.btn_retry)!!.visibility = View.VISIBLE
            }

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                updateSubtitleButton()
            }
        })
        // When play_file is true, src is a file path; otherwise it is parsed as a URI. intent()
        // always sets the flag to false.
        val fromFile = intent.getBooleanExtra("play_file", false)
        controller.play(if (fromFile) Uri.fromFile(File(video.src)) else Uri.parse(video.src))
    }

    /** Reads the subtitles the video carries; the button is dimmed when there are none. */
    fun updateSubtitleButton(): Boolean {
        // The tracks are refreshed before the check. With no controller, the button is dimmed and
        // the result is false.
        playerController?.readTracks()
        val any = playerController?.subtitles?.isNotEmpty() == true
        findCachedViewById(R.id.btn_subtitle)!!.alpha = if (any) 1f else 0.5f
        return any
    }

    fun showLoading(show: Boolean) {
        findCachedViewById(R.id.loading)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setKeepScreenOn(on: Boolean) {
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        // The controller is released before super.onDestroy, and the field is cleared so it no
        // longer points at a released controller.
        playerController?.release()
        playerController = null
        super.onDestroy()
    }

    companion object {
        /** Plays [video] from its address. */
        fun intent(context: Context, video: VideoModel): Intent =
            Intent(context, PlayerActivity::class.java).putExtra("url", video).putExtra("play_file", false)

        /** Locked: the controls hide and only the unlock button shows. */
        @JvmStatic
        fun applyLockState(activity: PlayerActivity, locked: Boolean) {
            // Unlocked is the reverse: the controls show and the unlock button is hidden.
            activity.findCachedViewById(R.id.controls)!!.visibility = if (locked) View.GONE else View.VISIBLE
            activity.findCachedViewById(R.id.btn_unlock)!!.visibility = if (locked) View.VISIBLE else View.GONE
        }
    }
}
