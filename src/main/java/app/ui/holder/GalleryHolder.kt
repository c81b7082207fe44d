/*
 * Binds one gallery image row. It sizes the image view by item type, then asks Picasso for the
 * image with GalleryImageTarget, built from this holder and the image, as the load callback. A
 * click reports the row's position to the list listener.
 */
package app.ui.holder

import android.view.View
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder
import com.ralvitia.moviepad.datamanager.model.ImagePath
import com.ralvitia.moviepad.ui.widgets.MyImageView
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

/**
 * One gallery image, wide for a backdrop (item type 14): first from the disk cache, then through
 * [GalleryImageTarget].
 */
class GalleryHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(item: Any, position: Int, listener: ItemListener?) {
        val image = item as ImagePath
        val view = itemView.findViewById<MyImageView>(R.id.iv_gallery)
        val density = context.resources.displayMetrics.density
        view.layoutParams = view.layoutParams.apply {
            // Sizes are dp converted to pixels and truncated by toInt. At density 2.0 a backdrop
            // (type 14) is 600 by 340 px, and any other type is 240 by 360 px.
            width = ((if (image.itemType == 14) 300 else 120) * density).toInt()
            height = ((if (image.itemType == 14) 170 else 180) * density).toInt()
        }
        // Backdrops use the high quality path segment and all others medium. The URL is the
        // builder's baseUrl, then the quality's value, then filePath.
        val quality = if (image.itemType == 14) ImageQuality.HIGH else ImageQuality.MEDIUM
        // NetworkPolicy.OFFLINE keeps this first request to what is already cached.
        Picasso.get().load(ImageUrlBuilder.buildBaseUrl(quality) + image.filePath)
            .placeholder(R.drawable.image_loading_gallery)
            .networkPolicy(NetworkPolicy.OFFLINE)
            .into(view, GalleryImageTarget(this, image))
        // The listener may be null. The position is the one captured at this bind.
        itemView.setOnClickListener { listener?.onImageClick(position) }
    }
}
