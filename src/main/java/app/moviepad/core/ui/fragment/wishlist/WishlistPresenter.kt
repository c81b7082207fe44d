package app.moviepad.core.ui.fragment.wishlist

/**
 * Loads the watch-list rows of a type.
 */
class WishlistPresenter(private val fragment: WishlistFragment) {
    fun loadWishlist(type: String) {
        fragment.showEmpty(true)
    }
}
