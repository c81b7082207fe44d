/*
 * Shows the download list and acts on it. Each row shows the title, status and progress, and a tap
 * opens DialogDownloadOptions. The chosen option goes to DownloadManager, or opens the player or
 * an info dialog. After any option, DownloadCoroutine sorts DownloadManager.downloads with
 * StatusComparator and gives the filtered list back to the activity's adapter. A row click reaches
 * DownloadItemClickListener only through the listener passed to bind.
 */
package com.ralvitia.moviepad.ui.activity.downloads

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.datamanager.model.DownloadModel
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.ui.widgets.DialogDownloadOptions
import com.ralvitia.moviepad.ui.widgets.DialogDownloadOptions.DownloadOptions
import com.ralvitia.moviepad.ui.widgets.LiveEvent
import com.ralvitia.moviepad.utils.DownloadManager

/** The downloads list: title, status and progress. */
class DownloadsAdapter(items: MutableList<DownloadModel>) : BaseAdapter<DownloadModel>(items) {
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        object : BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false)) {
            override fun bind(item: Any, position: Int, listener: ItemListener?) {
                val download = item as DownloadModel
                itemView.findViewById<TextView>(R.id.tv_title).text = download.title
                // The status indexes the download_status string array, so it must be a valid
                // position in it. toInt drops the fraction of the progress, e.g. 57.9 shows "57%".
                // A null progress leaves only the status.
                itemView.findViewById<TextView>(R.id.tv_detail).text = listOfNotNull(
                    context.resources.getStringArray(R.array.download_status)[download.status],
                    download.progress?.let { "${it.toInt()}%" }).joinToString(" . ")
                itemView.setOnClickListener { listener?.onDownloadClick(download) }
            }
        }
}

/** A download opens its options; the one chosen is done. */
class DownloadItemClickListener(private val activity: DownloadsActivity) : ItemListener {
    override fun onDownloadClick(download: DownloadModel) {
        DialogDownloadOptions(activity, download).apply {
            // Each dialog gets its own LiveEvent, and its observer runs act every time the dialog
            // sets selectedOption's value.
            selectedOption = LiveEvent<DownloadOptions>().apply { observe { act(it, download) } }
        }.show()
    }

    private fun act(option: DownloadOptions, download: DownloadModel) {
        when (option) {
            DownloadOptions.PAUSE -> DownloadManager.pause(download)
            DownloadOptions.RESUME -> DownloadManager.resume(download)
            DownloadOptions.REMOVE -> DownloadManager.remove(download)
            // Without a local file, the player gets an empty path.
            DownloadOptions.WATCH -> DownloadsActivity.startPlayer(activity, VideoModel(download.title, download.localFile ?: ""), true)
            DownloadOptions.DETAILS -> AlertDialog.Builder(activity).setTitle(download.title).setMessage(
                listOfNotNull(download.size?.let { "${it / 1_048_576} MB" }, download.localFile, download.src).joinToString("\n")
            ).setPositiveButton(android.R.string.ok, null).show()
        }
        // The object is built only for its init block. It refreshes the list after every option,
        // including WATCH and DETAILS, as soon as the option's call returns.
        DownloadCoroutine(activity)
    }
}

/** Shows the downloads again, sorted, under the selected filter. */
class DownloadCoroutine(activity: DownloadsActivity) {
    /**
     * Sorts the shared list in place, so the new order is also what other readers of
     * DownloadManager.downloads see. Filter 0 shows every download; any other filter shows only
     * those with status 3. updateEmptyView runs after setItems so it sees the new list.
     */
    init {
        DownloadManager.downloads.sortWith(DownloadsActivity.StatusComparator())
        activity.adapter?.setItems(DownloadManager.downloads.filter { activity.selectedFilter == 0 || it.status == 3 })
        activity.updateEmptyView()
    }
}
