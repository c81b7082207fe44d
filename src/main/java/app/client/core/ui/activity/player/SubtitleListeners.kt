/*
 * Builds the rows of the subtitle dialog and the handlers for its choices. A row click goes
 * through ItemListener.onSubtitleClick to SubtitleSelectListener, which selects that track. The
 * "no subtitle" button selects null, and cancel only closes the dialog. Both selecting handlers
 * dismiss the dialog and then resume playback through the activity's player controller, doing
 * nothing on the player when that controller is null.
 */
package app.client.core.ui.activity.player

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.datamanager.model.Subtitle
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity

/** The subtitle dialog's rows; the active one is marked. */
class SubtitleAdapter(private val activity: PlayerActivity, subtitles: List<Subtitle>) : BaseAdapter<Subtitle>(subtitles.toMutableList()) {
    /**
     * Each row is the spinner_item layout, used directly as the TextView that shows the title.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        object : BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.spinner_item, parent, false)) {
            override fun bind(item: Any, position: Int, listener: ItemListener?) {
                val subtitle = item as Subtitle
                (itemView as TextView).text = if (subtitle.isActive) "✓ ${subtitle.title}" else subtitle.title
                // When the adapter has no listener, the safe call makes the row click do nothing.
                itemView.setOnClickListener { listener?.onSubtitleClick(subtitle) }
            }
        }
}

/** Picking a subtitle shows it, closes the dialog and plays on. */
class SubtitleSelectListener(private val activity: PlayerActivity, private val dialog: Dialog) : ItemListener {
    override fun onSubtitleClick(subtitle: Subtitle) {
        // The track is switched before playback resumes, so the video goes on with the chosen
        // subtitle.
        activity.playerController?.selectSubtitle(subtitle)
        dialog.dismiss()
        activity.playerController?.resume()
    }
}

/** "No subtitle" hides them, closes the dialog and plays on. */
class NoSubtitleClickListener(private val activity: PlayerActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.playerController?.selectSubtitle(null)
        dialog.dismiss()
        activity.playerController?.resume()
    }
}

/**
 * Closes the dialog without touching the tracks or resuming playback.
 */
class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
