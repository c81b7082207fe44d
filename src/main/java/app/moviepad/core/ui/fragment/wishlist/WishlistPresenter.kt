package app.moviepad.core.ui.fragment.wishlist

import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.datamanager.model.TodoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads and writes the watch list (table todo_list) off the main thread.
 */
class WishlistPresenter(private val fragment: WishlistFragment) : CoroutineScope by MainScope() {

    private val dao
        get() = (fragment.requireContext().applicationContext as MyApplication).applicationComponent.database().todoDao()

    /** Shows the rows of [type], newest first. */
    fun loadWishlist(type: String) {
        if (!fragment.isAdded) return
        val dao = dao
        launch {
            fragment.showItems(withContext(Dispatchers.IO) { dao.getItems(type) })
        }
    }

    fun update(item: TodoItem) {
        val dao = dao
        launch(Dispatchers.IO) { dao.update(item) }
    }
}
