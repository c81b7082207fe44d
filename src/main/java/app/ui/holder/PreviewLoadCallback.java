/*
 * Ends the loading state on a preview holder's views when its load finishes. On success it hides
 * the progress bar and makes the preview image visible. On error it only hides the bar, leaving
 * the image view's visibility as it was.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.ui.widgets.TouchImageView;
import com.squareup.picasso.Callback;

public final class PreviewLoadCallback implements Callback {
	public PreviewLoadCallback(PreviewImageHolder holder){
		this.holder = holder;
	}
	public final PreviewImageHolder holder;
	@Override
	public void onSuccess() {
		View itemView = this.holder.itemView;
		ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
		View itemView1 = this.holder.itemView;
		ImageView touchImageView = (TouchImageView)itemView1.findViewById(R.id.iv_preview);
		touchImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(Exception e) {
		View itemView = this.holder.itemView;
		ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
	}
}
