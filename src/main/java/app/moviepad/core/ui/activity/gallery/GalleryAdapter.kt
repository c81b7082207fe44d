/*
 * Lists gallery images and, on a tap, opens them full screen in a fullscreen dialog. The dialog
 * holds a horizontal RecyclerView that snaps one image per page. The pager copies the gallery
 * adapter's current items, so it starts on the tapped position among the same images.
 */
package app.moviepad.core.ui.activity.gallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import app.ui.holder.GalleryHolder
import app.ui.holder.PreviewImageHolder
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.datamanager.model.ImagePath
import com.ralvitia.moviepad.ui.activity.gallery.GalleryActivity

/** The gallery's images. */
class GalleryAdapter : BaseAdapter<ImagePath>() {
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        GalleryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false))
}

/** A tapped image opens the images full size, one a page, starting at that one. */
class GalleryItemClickListener(private val activity: GalleryActivity) : ItemListener {
    override fun onImageClick(position: Int) {
        // This needs the rv_gallery list to carry a GalleryAdapter, or the cast throws.
        val images = (activity.findViewById<RecyclerView>(R.id.rv_gallery).adapter as GalleryAdapter).items
        val pages = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The items are copied, so later changes to the gallery list do not reach the open
            // pager.
            adapter = object : BaseAdapter<ImagePath>(images.toMutableList()) {
                override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
                    PreviewImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preview, parent, false))
            }
            // PagerSnapHelper makes each fling settle on exactly one image, giving the
            // one-per-page behaviour.
            PagerSnapHelper().attachToRecyclerView(this)
            // The pager jumps straight to the tapped image; for example, position 3 opens on the
            // fourth image.
            scrollToPosition(position)
        }
        // The list is the whole content of a fullscreen theme dialog, so the images cover the
        // screen.
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(pages) }.show()
    }
}
