/*
 * Answers the audio menu item with a single-choice dialog of the audio tracks the player
 * controller reports. Picking one switches the player to that track's language.
 */
package app.client.core.ui.activity.player

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity

/**
 * The player's settings menu: the audio track to play, chosen among those the video carries.
 */
class PlayerSettingMenuListener(private val activity: PlayerActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Other menu items are left to other handlers by returning false.
        if (item.itemId != R.id.menu_audio) return false
        // With no controller yet the click still counts as handled, but nothing is shown.
        val controller = activity.playerController ?: return true
        val tracks = controller.audioTracks()
        if (tracks.isEmpty()) {
            Toast.makeText(activity, R.string.no_audio_track, Toast.LENGTH_SHORT).show()
            return true
        }
        // When no track is active, indexOfFirst gives -1 and the dialog opens with no item
        // checked. Each row shows the track's language, or its code when that is null.
        AlertDialog.Builder(activity)
            .setTitle(R.string.audio)
            .setSingleChoiceItems(tracks.map { it.language ?: it.languageCode }.toTypedArray(), tracks.indexOfFirst { it.isActive }) { dialog, which ->
                controller.selectAudio(tracks[which])
                // The dialog closes right after the choice, so only one pick is made per opening.
                dialog.dismiss()
            }
            .show()
        return true
    }
}
