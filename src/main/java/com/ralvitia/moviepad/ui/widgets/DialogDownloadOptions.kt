/*
 * Builds a full-screen dialog of actions for one download. It shows a pause, resume or restart row
 * depending on the download's status, and reports the chosen action through selectedOption before
 * dismissing. The init block inflates the layout, checks that each view exists and builds the
 * binding from those views by hand. It then sets row visibility, watch-now enablement and the
 * delete label from the status. Callers must set selectedOption before a row is tapped.
 */
package com.ralvitia.moviepad.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.viewbinding.ViewBindings

import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.databinding.DialogDownloadOptionsBinding
import com.ralvitia.moviepad.datamanager.model.DownloadModel

class DialogDownloadOptions(context: Context, downloadModel: DownloadModel
) : BaseBindingDialog<DialogDownloadOptionsBinding>(context, widthPercent = 100, heightPercent = 100) {

    /**
     * Each row tap writes one DownloadOptions value here; while it is null, a tap only closes the
     * dialog.
     */
    var selectedOption: LiveEvent<DownloadOptions>? = null


    init{
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_download_options, null, false)
        // Every view of the layout must be present, including the dividers the binding does not keep
        requireChildView<View>(view, R.id.divider_details)
        val dividerPause = requireChildView<View>(view, R.id.divider_pause)
        val dividerRestart = requireChildView<View>(view, R.id.divider_restart)
        val dividerResume = requireChildView<View>(view, R.id.divider_resume)
        val tvDelete = requireChildView<TextView>(view, R.id.tv_delete)
        val tvDetails = requireChildView<TextView>(view, R.id.tv_details)
        val tvPause = requireChildView<TextView>(view, R.id.tv_pause)
        val tvRestart = requireChildView<TextView>(view, R.id.tv_restart)
        val tvResume = requireChildView<TextView>(view, R.id.tv_resume)
        val tvWatchNow = requireChildView<TextView>(view, R.id.tv_watch_now)
        requireChildView<View>(view, R.id.watch_now_divider)
        // The cast assumes the layout's root is a LinearLayout; any other root throws at
        // construction.
        binding = DialogDownloadOptionsBinding(
            view as LinearLayout,
            dividerPause,
            dividerRestart,
            dividerResume,
            tvDelete,
            tvDetails,
            tvPause,
            tvRestart,
            tvResume,
            tvWatchNow)

        // At most one of the pause, resume or restart rows is shown, chosen by status. Statuses
        // not listed, such as 3, keep the layout's default visibility. For example, status 4 shows
        // the resume row and its divider.
        when(downloadModel.status){
            0, 1->{
                binding.tvPause.visibility = View.VISIBLE
                binding.dividerPause.visibility = View.VISIBLE
            }

            2, 4->{
                binding.tvResume.visibility = View.VISIBLE
                binding.dividerResume.visibility = View.VISIBLE
            }

            5->{
                binding.tvRestart.visibility = View.VISIBLE
                binding.dividerRestart.visibility = View.VISIBLE
            }
        }

        // Status 0 or 5 disables watch now and dims it to half alpha; every other status,
        // including 1, enables it at full alpha.
        if(downloadModel.status == 0 || downloadModel.status == 5){
            binding.tvWatchNow.isEnabled = false
            binding.tvWatchNow.alpha = 0.5f
        }
        else{
            binding.tvWatchNow.isEnabled = true
            binding.tvWatchNow.alpha = 1.0f
        }

        // Only status 1 replaces the delete label with the stop_delete string; other statuses keep
        // the layout's text.
        if(downloadModel.status == 1){
            binding.tvDelete.text = this.context.getString(R.string.stop_delete)
        }

        binding.tvPause.setOnClickListener { selectedOption?.value = DownloadOptions.PAUSE; dismiss() }
        binding.tvResume.setOnClickListener { selectedOption?.value = DownloadOptions.RESUME; dismiss() }
        binding.tvRestart.setOnClickListener { selectedOption?.value = DownloadOptions.REMOVE; dismiss() }
        binding.tvDetails.setOnClickListener { selectedOption?.value = DownloadOptions.DETAILS; dismiss() }
        binding.tvWatchNow.setOnClickListener { selectedOption?.value = DownloadOptions.WATCH; dismiss() }
        binding.tvDelete.setOnClickListener { selectedOption?.value = DownloadOptions.REMOVE; dismiss() }
    }

    /**
     * Looks up the view by id under root and casts it to T; a missing id throws with the resource
     * name.
     */
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    @Keep
    enum class DownloadOptions{
        DETAILS,
        PAUSE,
        RESUME,
        WATCH,
        REMOVE
    }

}
