/*
 * Click listeners that flip a watch-list row's favourite or watched flag through one shared toggle
 * helper, which then reports the row.
 */
package app.ui.holder

import android.view.View
import app.movie.client.base.list.ItemListener
import app.movie.client.listener.BaseClickListener
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.TodoItem

/** Flips one flag of a watch-list row, shows it on the button and reports the row. */
private fun toggle(button: View, item: FeedItem, listener: ItemListener?, flip: (TodoItem) -> Boolean) {
    // The flip lambda writes the flag and returns its new value, and that value becomes the
    // button's selected state.
    button.isSelected = flip(item as TodoItem)
    listener?.onTodoChanged(item)
}

class FavouriteClickListener(private val holder: TodoItemHolder, private val item: FeedItem, private val listener: ItemListener?) :
    BaseClickListener() {
    /**
     * A null or false flag becomes true and true becomes false. The new value is written to the
     * item before it is returned.
     */
    override fun onViewClick(v: View) = toggle(v, item, listener) { (it.isFavourite != true).also { on -> it.isFavourite = on } }
}

class WatchlistClickListener(private val holder: TodoItemHolder, private val item: FeedItem, private val listener: ItemListener?) :
    BaseClickListener() {
    /**
     * The same rule as the favourite listener, applied to isWatched.
     */
    override fun onViewClick(v: View) = toggle(v, item, listener) { (it.isWatched != true).also { on -> it.isWatched = on } }
}
