/*
 * Turns a row click into ItemListener.onTodoClick.
 */
package app.movie.client.base.list

import android.view.View
import app.movie.client.listener.BaseClickListener
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.TodoItem

/**
 * Hands a clicked watch-list row to the list's [ItemListener].
 */
class RowClickListener(private val holder: BaseViewHolder, private val listener: ItemListener?, private val item: FeedItem) :
    BaseClickListener() {
    override fun onViewClick(v: View) {
        listener?.onTodoClick(item as TodoItem)
    }
}
