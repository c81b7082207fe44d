package com.ralvitia.moviepad.ui.activity.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import app.ui.holder.MovieHolder
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * The filter screen's grid: movie rows, and an ad slot for each EmptyAdModel (item type 5).
 */
class MovieListAdapter : BaseAdapter<FeedItem>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 5) AdSlotHolder(inflater.inflate(R.layout.item_ad, parent, false))
        else MovieHolder(inflater.inflate(R.layout.item_movie, parent, false))
    }

    /** Loads a banner into the slot the first time it is shown. */
    class AdSlotHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(item: Any, position: Int, listener: ItemListener?) {
            val ad = item as FeedItem
            if (!ad.isLoadData) {
                itemView.findViewById<AdView>(R.id.ad_view).loadAd(AdRequest.Builder().build())
                ad.isLoadData = true
            }
        }
    }
}
