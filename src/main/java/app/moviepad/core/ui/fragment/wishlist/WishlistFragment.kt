package app.moviepad.core.ui.fragment.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.utils.AppConstants

/**
 * The watch-list tab: the rows stored for the current type.
 */
class WishlistFragment : Fragment() {

    val presenter = WishlistPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wishlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.loadWishlist(AppConstants.type)
    }

    fun showEmpty(empty: Boolean) {
        view?.findViewById<View>(R.id.tv_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
