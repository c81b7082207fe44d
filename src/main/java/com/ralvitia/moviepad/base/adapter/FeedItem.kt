package com.ralvitia.moviepad.base.adapter

/**
 * One row of a list: the adapter picks the holder by [itemType]; [isLoadData] tells whether the
 * row's data has arrived. RecyclerItem and the other FeedItem names stand for this interface.
 */
interface FeedItem {
    val itemType: Int
    var isLoadData: Boolean
}
