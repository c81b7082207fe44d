/*
 * Typed views for the downloads screen and its options dialog. The screen binding looks its views
 * up by id when built from the inflated layout. The dialog binding instead receives every view
 * through its constructor, so its builder decides how they are found.
 */
package com.ralvitia.moviepad.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ralvitia.moviepad.R

/** The views of layout activity_downloads, as view binding generates them. */
class ActivityDownloadsBinding(private val rootView: View) : ViewBinding {
    /**
     * These are looked up in the constructor, so an id missing from activity_downloads fails here.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val spinnerDownloadFilter: Spinner = rootView.findViewById(R.id.spinner_download_filter)
    val rvDownloads: RecyclerView = rootView.findViewById(R.id.rv_downloads)
    val tvNoItems: TextView = rootView.findViewById(R.id.tv_no_items)
    val adViewContainer: FrameLayout = rootView.findViewById(R.id.ad_view_container)

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflated with no parent; the screen attaches the returned root itself.
         */
        fun inflate(inflater: LayoutInflater) = ActivityDownloadsBinding(inflater.inflate(R.layout.activity_downloads, null, false))
    }
}

/** The views of layout dialog_download_options that the dialog keeps. */
class DialogDownloadOptionsBinding(
    private val rootView: LinearLayout,
    val dividerPause: View,
    val dividerRestart: View,
    val dividerResume: View,
    val tvDelete: TextView,
    val tvDetails: TextView,
    val tvPause: TextView,
    val tvRestart: TextView,
    val tvResume: TextView,
    val tvWatchNow: TextView
) : ViewBinding {
    /**
     * Returns the LinearLayout passed to the constructor.
     */
    override fun getRoot() = rootView
}
