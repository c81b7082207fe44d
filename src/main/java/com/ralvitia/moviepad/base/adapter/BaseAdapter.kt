package com.ralvitia.moviepad.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener

/**
 * A list of [items] shown by the holders [createHolder] makes for each item type; rows report to
 * [itemClickListener], and binding the last row tells the load-more listener.
 */
abstract class BaseAdapter<T : Any>(val items: MutableList<T> = ArrayList()) : RecyclerView.Adapter<BaseViewHolder>() {

    var itemClickListener: ItemListener? = null

    private var loadMoreListener: LoadMoreListener? = null

    fun interface LoadMoreListener {
        fun onLoadMore()
    }

    abstract fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    /** Replaces every item. */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItems(list: List<T>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = (items[position] as? FeedItem)?.itemType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position], position, itemClickListener)
        if (position == items.size - 1) loadMoreListener?.onLoadMore()
    }
}
