/*
 * Receives the filter presenter's results: a page of feed items and the genre list.
 */
package com.ralvitia.moviepad.ui.activity.filter

import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.Genre

interface FilterView {
    fun showMovies(itemList: MutableList<FeedItem>)

    fun showGenres(genreList: List<Genre>)
}
