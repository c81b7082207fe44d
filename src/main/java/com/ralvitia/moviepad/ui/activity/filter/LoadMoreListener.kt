package com.ralvitia.moviepad.ui.activity.filter

import android.view.View
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import kotlinx.android.synthetic.main.activity_filter.*

/**
 * At the end of the list, offers the next page unless one is on its way.
 */
class LoadMoreListener(private val activity: FilterActivity) : BaseAdapter.LoadMoreListener {
    override fun onLoadMore() {
        if (!activity.isLoadingMore && activity.progress_bar_load_more.visibility != View.VISIBLE) {
            activity.btn_load_more.visibility = View.VISIBLE
        }
    }
}
