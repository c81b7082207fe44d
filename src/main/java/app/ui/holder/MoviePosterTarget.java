/*
 * Acts as the network fallback for a movie poster. When the offline-only load started in
 * MovieHolder fails, it reloads the same poster with the same crop, size, memory policy and
 * placeholder, but without the offline restriction. It keeps the holder and feed item passed at
 * construction and acts only in onError.
 */
package app.ui.holder;

import android.view.View;

import com.ralvitia.moviepad.base.adapter.FeedItem;
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.Movie;
import com.ralvitia.moviepad.ui.widgets.MyImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MoviePosterTarget extends Callback.EmptyCallback {
	public MoviePosterTarget(MovieHolder holder, FeedItem movie) {
		this.holder = holder;
		this.movie = movie;

	}

	public final MovieHolder holder;
	public final FeedItem movie;

	@Override
	public void onError(Exception e) {

		String url = ImageUrlBuilder.buildBaseUrl() + ((Movie)this.movie).getPosterPath();
		RequestCreator requestCreator = Picasso.get().load(url);
		requestCreator.centerCrop();
		requestCreator.resizeDimen(R.dimen.item_width, R.dimen.item_height);
		requestCreator.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE);
		requestCreator.placeholder(R.drawable.image_loading);
		View itemView = this.holder.itemView;
		// No callback is passed, so a second failure is not retried.
		requestCreator.into((MyImageView)itemView.findViewById(R.id.iv_thumbnail), (Callback)null);
	}
}
