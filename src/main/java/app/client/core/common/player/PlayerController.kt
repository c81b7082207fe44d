/*
 * Drives one ExoPlayer through its track selector: play loads and starts a URI, setPlaying pauses
 * or resumes, and the track methods read the selector's mapped tracks and steer it by preferred
 * language. Track lists are empty until the player has mapped the video's tracks, so readTracks
 * and audioTracks only return entries after preparation. An entry counts as active when its
 * language is among the selector's preferences.
 */
package app.client.core.common.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.ralvitia.moviepad.datamanager.model.AudioTrack
import com.ralvitia.moviepad.datamanager.model.Subtitle

/**
 * One video's playback: the player, and the subtitle and audio tracks the video carries.
 */
class PlayerController(context: Context) {

    /**
     * The player is built on this selector, so changing its parameters changes which tracks play.
     */
    private val trackSelector = DefaultTrackSelector(context)

    @JvmField
    val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build()

    /** The video's text tracks, as read by [readTracks]; src is the track's language. */
    @JvmField
    var subtitles: List<Subtitle>? = null

    fun play(uri: Uri) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.playWhenReady = true
    }

    fun setPlaying(playing: Boolean) {
        // A player that has reached its end does not start again on playWhenReady alone, so it is
        // rewound to the start first.
        if (playing && player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.playWhenReady = playing
    }

    fun pause() = setPlaying(false)

    fun resume() = setPlaying(true)

    /** The languages of the tracks of [trackType] the video carries, with the playing one marked. */
    private fun languages(trackType: Int): List<Pair<String, String?>> {
        // With no mapped track info yet, as before the tracks are known, the result is an empty
        // list.
        val info = trackSelector.currentMappedTrackInfo ?: return emptyList()
        // Every format of every group of each renderer of that type is collected, so one language
        // can appear more than once. A format without a language falls back to its id, then to an
        // empty string; for example, language en with label English gives en to English.
        return (0 until info.rendererCount).filter { info.getRendererType(it) == trackType }.flatMap { renderer ->
            val groups = info.getTrackGroups(renderer)
            (0 until groups.length).flatMap { g -> (0 until groups[g].length).map { groups[g].getFormat(it) } }
        }.map { (it.language ?: it.id ?: "") to it.label }
    }

    fun readTracks() {
        val active = trackSelector.parameters.preferredTextLanguages
        subtitles = languages(C.TRACK_TYPE_TEXT).map { (code, label) -> Subtitle(label ?: code, code, code in active) }
    }

    fun audioTracks(): List<AudioTrack> {
        val active = trackSelector.parameters.preferredAudioLanguages
        return languages(C.TRACK_TYPE_AUDIO).map { (code, label) -> AudioTrack(code, label, code in active) }
    }

    /** Shows [subtitle]'s track, or no subtitles when null. */
    fun selectSubtitle(subtitle: Subtitle?) {
        trackSelector.setParameters(trackSelector.buildUponParameters()
            .setPreferredTextLanguage(subtitle?.src)
            .setSelectUndeterminedTextLanguage(subtitle != null))
        // When subtitle is null, the preferred language is cleared and every entry is unmarked.
        // Otherwise only entries equal to subtitle stay marked.
        subtitles?.forEach { it.isActive = it == subtitle }
    }

    fun selectAudio(track: AudioTrack) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(track.languageCode))
    }

    fun release() = player.release()
}
