/*
 * Plain adapter item, not a data class, with fixed view type 14 and three mutable boolean flags
 * that all start false.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem

@Keep
class WatchNowSectionItem: RecyclerItem {
    override var isLoadData: Boolean = false
    var typeAvailableReminder:Boolean = false
    var typeAddedAvailableReminder:Boolean = false
    var typeServerMaintain:Boolean = false

    override val itemType: Int get() {
        return 14
    }
}
