/*
 * Forwards a click on a movie row to the item listener as a movie, and does nothing when no
 * listener was supplied.
 */
package app.ui.holder;

import android.view.View;

import com.ralvitia.moviepad.base.adapter.FeedItem;
import app.movie.client.base.list.ItemListener;
import app.movie.client.listener.BaseClickListener;
import com.ralvitia.moviepad.datamanager.model.Movie;

public final class MovieClickListener extends BaseClickListener {
	public MovieClickListener(ItemListener listener, FeedItem movie) {
		this.listener = listener;
		this.movie = movie;
	}

	public final ItemListener listener;
	public final FeedItem movie;

	@Override
	public void onViewClick(View v) {
		ItemListener itemListener = this.listener;
		if (itemListener != null) {
			// The feed item must be a Movie, or this cast throws.
			itemListener.onMovieClick((Movie)this.movie);
		}

	}
}
