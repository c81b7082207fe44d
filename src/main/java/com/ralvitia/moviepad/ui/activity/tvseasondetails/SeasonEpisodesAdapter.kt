/*
 * Lists a season's contents: type 8 items get a DetailsOverviewHolder, and every other type gets
 * an EpisodeHolder on the text-row layout. EpisodeHolder shows either a DetailsItem's overview
 * text or an episode with one clickable line per media item. Taps go through the bound
 * ItemListener's onMediaClick, which EpisodeItemListener answers by opening the player.
 */
package com.ralvitia.moviepad.ui.activity.tvseasondetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import app.ui.holder.DetailsOverviewHolder
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.DetailsItem
import com.ralvitia.moviepad.datamanager.model.Episode
import com.ralvitia.moviepad.datamanager.model.MediaItem
import com.ralvitia.moviepad.datamanager.model.Season
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity
import com.ralvitia.moviepad.datamanager.model.VideoModel

/**
 * The season screen's list: the overview (item type 8), the episodes header (202), the episodes.
 */
class SeasonEpisodesAdapter(items: MutableList<FeedItem>) : BaseAdapter<FeedItem>(items) {
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            8 -> DetailsOverviewHolder(inflater.inflate(R.layout.item_overview, parent, false))
            else -> EpisodeHolder(inflater.inflate(R.layout.item_text_row, parent, false))
        }
    }
}

/** The header's text, or an episode: number, name, air date, overview and its media. */
class EpisodeHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(item: Any, position: Int, listener: ItemListener?) {
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val detail = itemView.findViewById<TextView>(R.id.tv_detail)
        val media = itemView.findViewById<LinearLayout>(R.id.ll_videos)
        // Recycled rows still hold media lines from an earlier episode, so they are cleared first.
        media.removeAllViews()
        // The header hides the detail view and returns before any media is added. The episode path
        // makes the detail visible again.
        if (item is DetailsItem) {
            title.text = item.overView
            detail.visibility = View.GONE
            return
        }
        // An item that is neither a DetailsItem nor an Episode fails this cast.
        val episode = item as Episode
        // E.g. episode 3 named "Pilot" shows "3. Pilot".
        title.text = "${episode.episodeNumber}. ${episode.name}"
        detail.visibility = View.VISIBLE
        // A missing air date or overview is dropped; with both missing, the text is empty.
        detail.text = listOfNotNull(episode.airDate, episode.overview).joinToString("\n")
        episode.mediaItems?.forEach { mediaItem ->
            media.addView(TextView(context).apply {
                // E.g. "▶ 720p . 1.2 GB"; with both fields null, only the arrow and a space
                // remain.
                text = "▶ ${listOfNotNull(mediaItem.quality, mediaItem.size).joinToString(" . ")}"
                setPadding(8, 12, 8, 12)
                setTextColor(context.getColor(R.color.colorAccent))
                // With no listener bound, taps on media do nothing.
                setOnClickListener { listener?.onMediaClick(mediaItem) }
            })
        }
    }
}

/** An episode's media plays in the player. */
class EpisodeItemListener(private val activity: TvSeasonDetailsActivity) : ItemListener {
    override fun onMediaClick(media: MediaItem) {
        // A null title or url becomes an empty string. intent() always streams from the address,
        // never from a file.
        activity.startActivity(PlayerActivity.intent(activity, VideoModel(media.title ?: "", media.url ?: "")))
    }
}
