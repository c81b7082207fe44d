package app.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.movie.client.base.list.BaseViewHolder;
import com.ralvitia.moviepad.base.adapter.FeedItem;
import app.movie.client.base.list.ItemListener;
import app.movie.client.base.list.RowClickListener;
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.TodoItem;
import com.ralvitia.moviepad.ui.widgets.MyImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class TodoItemHolder extends BaseViewHolder {
	public TodoItemHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Object item, int position, ItemListener listener) {
		FeedItem feedItem = (FeedItem)item;

		TodoItem todoItem = (TodoItem)feedItem;

		String url = ImageUrlBuilder.buildBaseUrl() + todoItem.getPosterPath();
		RequestCreator requestCreator = Picasso.get().load(url);
		requestCreator.placeholder(R.drawable.image_loading);
		requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		// OFFLINE restricts this attempt to Picasso's disk cache, and the memory cache is skipped
		// for both reads and writes.
		requestCreator.networkPolicy(NetworkPolicy.OFFLINE);

		View itemView = this.itemView;
		requestCreator.into((MyImageView)itemView.findViewById(R.id.iv_thumbnail), new TodoThumbnailTarget(this, feedItem));

		View itemView1 = this.itemView;
		Button button = (Button)itemView1.findViewById(R.id.btn_favourite);
		Boolean isFavourite = todoItem.isFavourite();
		// A null flag counts as not selected, so an unknown state shows as off.
		button.setSelected(isFavourite != null ? isFavourite.booleanValue() : false);

		View itemView2 = this.itemView;
		Button button1 = (Button)itemView2.findViewById(R.id.btn_watchlist);
		Boolean isWatched = todoItem.isWatched();
		button1.setSelected(isWatched != null ? isWatched.booleanValue() : false);

		StringBuilder builder = new StringBuilder();
		String starString = context.getString(R.string.star);
		// The rating text is the star string, a space, then the vote average, so a vote average of
		// 7.5 gives the star string followed by " 7.5".
		builder.append(starString + " " + todoItem.getVoteAverage());
		String s = builder.toString();
		View itemView3 = this.itemView;
		TextView textView = (TextView)itemView3.findViewById(R.id.tv_name);
		textView.setText(todoItem.getTitle());


		View itemView4 = this.itemView;
		TextView textView1 = (TextView)itemView4.findViewById(R.id.tv_year);
		// The release date is shown as stored, without the reformatting that MovieHolder applies.
		textView1.setText(todoItem.getReleaseDate());


		View itemView5 = this.itemView;
		TextView textView2 = (TextView)itemView5.findViewById(R.id.tv_rating);
		textView2.setText(s);

		View itemView6 = this.itemView;
		TextView textView3 = (TextView)itemView6.findViewById(R.id.tv_genre);
		textView3.setText(todoItem.getGenres());

		View itemView7 = this.itemView;
		Button button2 = (Button)itemView7.findViewById(R.id.btn_favourite);
		// Listeners are replaced on every bind, so button clicks act on the item just bound.
		button2.setOnClickListener(new FavouriteClickListener(this, feedItem, listener));

		View itemView8 = this.itemView;
		Button button3 = (Button)itemView8.findViewById(R.id.btn_watchlist);
		button3.setOnClickListener(new WatchlistClickListener(this, feedItem, listener));

		this.itemView.setOnClickListener((View.OnClickListener)(new RowClickListener(this, listener, feedItem)));
	}
}
