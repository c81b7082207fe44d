/*
 * Binds a movie feed item to a cell, filling in the poster, title, formatted release date and vote
 * average, and attaching a row click handler. The poster is first requested from Picasso's disk
 * cache only, and if that fails, MoviePosterTarget repeats the request over the network. The item
 * must be a Movie.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import app.movie.client.base.list.BaseViewHolder;
import com.ralvitia.moviepad.base.adapter.FeedItem;
import app.movie.client.base.list.ItemListener;
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder;
import com.ralvitia.moviepad.utils.AppLogger;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.Movie;
import com.ralvitia.moviepad.ui.widgets.MyImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MovieHolder extends BaseViewHolder {
	public MovieHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Object item, int position, ItemListener listener) {
		FeedItem feedItem = (FeedItem)item;

		Movie movie = (Movie)feedItem;

		String url = ImageUrlBuilder.buildBaseUrl() + movie.getPosterPath();
		RequestCreator requestCreator = Picasso.get().load(url);
		requestCreator.centerCrop();
		requestCreator.resizeDimen(R.dimen.item_width, R.dimen.item_height);
		requestCreator.placeholder(R.drawable.image_loading);
		// The memory cache is neither read nor written, so each bind decodes the poster again
		// instead of reusing a copy in memory.
		requestCreator.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE);
		// OFFLINE limits this first attempt to the disk cache, and a failure triggers the network
		// retry in MoviePosterTarget.
		requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
		View itemView = this.itemView;
		requestCreator.into((MyImageView)itemView.findViewById(R.id.iv_thumbnail), new MoviePosterTarget(this, feedItem));


		String releaseDate = movie.getReleaseDate();
		SimpleDateFormat dateFormat;
		String format = "yyyy-MM-dd";

		// Rewrites a date such as 2019-07-04 as Jul 04, 2019 in an English locale; month names
		// follow the device locale.
		try {
			dateFormat = new SimpleDateFormat(format, Locale.getDefault());
			Date date = dateFormat.parse(releaseDate);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
			String formatString = dateFormat1.format(date);
			releaseDate = formatString;
		} catch (Exception e){
			AppLogger.log(e.getMessage());
		}

		View itemView1 = this.itemView;
		TextView textView = (TextView)itemView1.findViewById(R.id.tv_movie_title);
		textView.setText(movie.getTitle());

		View itemView2 = this.itemView;
		TextView textView1 = (TextView)itemView2.findViewById(R.id.tv_year);
		textView1.setText(releaseDate);

		View itemView3 = this.itemView;
		TextView textView2 = (TextView)itemView3.findViewById(R.id.tv_rating);
		textView2.setText(String.valueOf(movie.getVoteAverage()));

		this.itemView.setOnClickListener((android.view.View.OnClickListener)(new MovieClickListener(listener, feedItem)));
	}


}
