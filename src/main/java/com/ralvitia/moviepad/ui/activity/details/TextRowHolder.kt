/*
 * Binds one row of the details list according to the item's type. Each supported model is reduced
 * to a main text and a secondary text, and any part that is null is hidden. A VideoSectionItem
 * also gets one clickable line per video. Both row clicks and video clicks go back to the hosting
 * MovieDetailsActivity, so the holder only works when its context is that activity.
 */
package com.ralvitia.moviepad.ui.activity.details

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.datamanager.model.Cast
import com.ralvitia.moviepad.datamanager.model.Crew
import com.ralvitia.moviepad.datamanager.model.SectionItem
import com.ralvitia.moviepad.datamanager.model.TorrentItem
import com.ralvitia.moviepad.datamanager.model.VideoSectionItem

/**
 * The details list's text rows: a section header, a cast or crew member, a torrent, or the videos.
 */
class TextRowHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(item: Any, position: Int, listener: ItemListener?) {
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val detail = itemView.findViewById<TextView>(R.id.tv_detail)
        val videos = itemView.findViewById<LinearLayout>(R.id.ll_videos)
        // This cast fails unless the row's context is a MovieDetailsActivity; both click handlers
        // below call into it.
        val activity = context as MovieDetailsActivity
        // Holders are recycled, so video lines added for an earlier item must be removed before
        // this item is bound.
        videos.removeAllViews()
        // An unlisted type yields null for both texts, which hides both views. For a torrent with
        // quality "1080p", a null size and 42 seeds, the detail reads "1080p . 42 seeds". With all
        // three null the detail is an empty string, which stays visible.
        val (main, second) = when (item) {
            is SectionItem -> item.title to null
            is Cast -> item.name to item.character
            is Crew -> item.name to item.job
            is TorrentItem -> item.title to listOfNotNull(item.quality, item.size, item.seeds?.let { "$it seeds" }).joinToString(" . ")
            else -> null to null
        }
        title.text = main
        title.textSize = if (item is SectionItem) 18f else 14f
        title.visibility = if (main == null) View.GONE else View.VISIBLE
        detail.text = second
        detail.visibility = if (second == null) View.GONE else View.VISIBLE
        // The cast to FeedItem happens when the row is tapped, not when it is bound.
        itemView.setOnClickListener { activity.onRowClick(item as com.ralvitia.moviepad.base.adapter.FeedItem) }
        (item as? VideoSectionItem)?.data?.forEach { video ->
            videos.addView(TextView(context).apply {
                text = "▶ ${video.title}"
                setPadding(8, 12, 8, 12)
                setTextColor(context.getColor(R.color.colorAccent))
                setOnClickListener { activity.play(video) }
            })
        }
    }
}
