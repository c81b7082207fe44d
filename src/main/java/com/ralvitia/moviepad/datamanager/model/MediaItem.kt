/*
 * Describes one media entry with every field nullable and defaulting to null, so a partial payload
 * still builds; Serializable and usable as an adapter item.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem
import java.io.Serializable

@Keep
data class MediaItem(
    var title: String? = null,
    var size: String? = null,
    var seeds: Int? = null,
    var season: Int? = null,
    var episode: Int? = null,
    var type: String? = null,
    var url:String? = null,
    var magnet:String? = null,
    var quality:String? = null,
):Serializable, RecyclerItem {
    override var isLoadData: Boolean = false

    /**
     * Fixed view type 9; isLoadData is declared in the body, so equals and copy ignore it.
     */
    override val itemType: Int get() {
        return  9
    }
}
