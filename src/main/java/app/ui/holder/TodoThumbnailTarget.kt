/*
 * When a watch-list row's poster fails to load, retries it once from the network into that row's
 * thumbnail view, at the default image quality and with a loading placeholder.
 */
package app.ui.holder

import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder
import com.ralvitia.moviepad.datamanager.model.TodoItem
import com.ralvitia.moviepad.ui.widgets.MyImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

/**
 * Fallback for a watch-list poster whose disk-cache-only load failed: one try through the network.
 */
class TodoThumbnailTarget(private val holder: TodoItemHolder, private val item: FeedItem) : Callback.EmptyCallback() {
    override fun onError(e: Exception) {
        Picasso.get().load(ImageUrlBuilder.buildBaseUrl() + (item as TodoItem).posterPath)
            .placeholder(R.drawable.image_loading)
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(holder.itemView.findViewById<MyImageView>(R.id.iv_thumbnail), null)
    }
}
