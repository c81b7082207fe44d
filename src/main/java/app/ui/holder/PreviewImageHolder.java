/*
 * Shows one image in a touch image view, loading the original-quality file while a progress bar is
 * displayed. The bar is made visible before each load, and PreviewLoadCallback hides it when the
 * load ends and reveals the image only on success. The item must be an ImagePath.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ProgressBar;

import app.movie.client.base.list.BaseViewHolder;
import com.ralvitia.moviepad.base.adapter.FeedItem;
import app.movie.client.base.list.ItemListener;
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.config.ImageQuality;
import com.ralvitia.moviepad.datamanager.model.ImagePath;
import com.ralvitia.moviepad.ui.widgets.TouchImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PreviewImageHolder extends BaseViewHolder {

	public PreviewImageHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Object item, int position, ItemListener listener) {
		FeedItem feedItem = (FeedItem)item;

		ImagePath imagePath = (ImagePath)feedItem;

		View itemView = this.itemView;
		ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
		// A callback from a previous bind may have hidden the bar, so it is shown again before the
		// new request.
		if (progressBar.getVisibility() != View.VISIBLE) {
			View view = this.itemView;
			progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.VISIBLE);
		}

		String imgUrl = ImageUrlBuilder.buildBaseUrl(ImageQuality.ORIGINAL) + imagePath.getFilePath();
		RequestCreator requestCreator = Picasso.get().load(imgUrl);
		// Both the memory and disk caches are skipped for reads and writes, so every bind fetches
		// the original file from the network.
		requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		requestCreator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);

		View itemView1 = this.itemView;
		TouchImageView previewImg = (TouchImageView)itemView1.findViewById(R.id.iv_preview);
		requestCreator.into(previewImg, new PreviewLoadCallback(this));
	}
}
