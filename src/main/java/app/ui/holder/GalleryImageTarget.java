/*
 * Acts as a fallback for a gallery image load. When the first attempt fails, it retries the same
 * file from the network into the holder's gallery image view. The holder and image path are
 * captured at construction and used only in onError, and success does nothing.
 */
package app.ui.holder;

import android.view.View;

import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.config.ImageQuality;
import com.ralvitia.moviepad.datamanager.model.ImagePath;
import com.ralvitia.moviepad.ui.widgets.MyImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class GalleryImageTarget extends Callback.EmptyCallback {
    public GalleryImageTarget(GalleryHolder holder, ImagePath imagePath) {
        this.holder = holder;
        this.path = imagePath;
    }

    public final GalleryHolder holder;
    public final ImagePath path;

    @Override
    public void onError(Exception e) {
        // Items whose type is 14 are fetched at HIGH quality and all others at MEDIUM, with the
        // file path appended to that base URL.
        String buildUrl = ImageUrlBuilder.buildBaseUrl((this.path.getItemType() == 14) ? ImageQuality.HIGH : ImageQuality.MEDIUM) + this.path.getFilePath();
        RequestCreator requestCreator = Picasso.get().load(buildUrl);
        requestCreator.placeholder(R.drawable.image_loading_gallery);
        // The disk cache is neither read nor written, so this retry goes to the network.
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        View itemView = this.holder.itemView;
        // No callback is passed, so a failure here is not retried again.
        requestCreator.into((MyImageView) itemView.findViewById(R.id.iv_gallery), (Callback) null);
    }
}
