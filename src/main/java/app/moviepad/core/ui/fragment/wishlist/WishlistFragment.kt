/*
 * Shows the watch-list rows for AppConstants.type in a list whose clicks come back to this
 * fragment. Loading and saving go through WishlistPresenter. The presenter calls showItems with
 * the rows it read, and onTodoChanged hands a toggled row back to it for saving. A row tap opens
 * the details screen for that item.
 */
package app.moviepad.core.ui.fragment.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import app.ui.holder.TodoItemHolder
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.model.TodoItem
import com.ralvitia.moviepad.ui.activity.details.OpenDetailsListener
import com.ralvitia.moviepad.utils.AppConstants

/**
 * The watch-list tab: the rows stored for the current type, with their favourite and watched
 * toggles.
 */
class WishlistFragment : Fragment(), ItemListener {

    /**
     * The presenter is created with the fragment itself, and it only reaches the database through
     * the fragment's context. Its calls therefore only work once the fragment is attached.
     */
    val presenter = WishlistPresenter(this)

    val adapter = object : BaseAdapter<FeedItem>() {
        override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            TodoItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_todo, parent, false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wishlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_wishlist).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WishlistFragment.adapter
        }
        // Setting this fragment as listener routes row clicks and toggles to onTodoClick and
        // onTodoChanged.
        adapter.itemClickListener = this
        // The type is read once, when the view is created, so switching the type later does not
        // reload this list by itself.
        presenter.loadWishlist(AppConstants.type)
    }

    fun showItems(items: List<TodoItem>) {
        adapter.setItems(items)
        // When the view is already gone, the safe calls skip the empty label. An empty list shows
        // tv_empty, and a non-empty one hides it.
        view?.findViewById<View>(R.id.tv_empty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Only the changed row is saved; the list is not reloaded.
     */
    override fun onTodoChanged(item: TodoItem) = presenter.update(item)

    override fun onTodoClick(item: TodoItem) = OpenDetailsListener(requireActivity()).onTodoClick(item)
}
