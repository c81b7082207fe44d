/*
 * Describes one torrent choice shown in a feed, with every field nullable; it implements FeedItem
 * with fixed type 9 and a stored load flag.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

import com.ralvitia.moviepad.base.adapter.FeedItem

@Keep
data class TorrentItem(var title: String? = null,
                       var size: String? = null,
                       var seeds: Int? = null,
                       var type: String? = null,
                       var url: String? = null,
                       var magnet: String? = null,
                       var quality: String? = null,
                       var peers: Int? = null) : FeedItem {

    /**
     * Sits outside the constructor, so equals, hashCode and copy ignore it; starts false.
     */
    private var loadData = false
    override val itemType: Int
        get() = 9

    override var isLoadData: Boolean get() {
        return loadData
    }

    set(isLoadData) {
        loadData = isLoadData
    }
}
