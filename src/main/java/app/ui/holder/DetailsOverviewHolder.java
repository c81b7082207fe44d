/*
 * Renders a details item's overview into a single TextView as a bold, slightly enlarged heading, a
 * blank line, then the smaller body text, and hides that view when there is no text. Nothing is
 * bound until the item reports its data as loaded.
 */
package app.ui.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.movie.client.base.list.BaseViewHolder;
import app.movie.client.base.list.ItemListener;
import com.ralvitia.moviepad.utils.spanablestring.SpannableText;
import com.ralvitia.moviepad.utils.spanablestring.SpannableBuilder;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.DetailsItem;

public final class DetailsOverviewHolder extends BaseViewHolder {
	public DetailsOverviewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Object item, int position, ItemListener listener) {
		DetailsItem detailsItem = (DetailsItem)item;

		// Until the data is loaded, the view keeps whatever state it already had and is neither
		// hidden nor filled.
		if (!detailsItem.isLoadData()) {
			return;
		}

		String overviewText = detailsItem.getOverView();

		boolean isOverviewBlank;
		// Only null or zero-length text counts as blank, so text made only of spaces is still
		// shown.
		if (overviewText != null && overviewText.length() != 0) {
			isOverviewBlank = false;
		} else {
			isOverviewBlank = true;
		}

		if (isOverviewBlank) {
			View itemView = this.itemView;
			TextView overView = itemView.findViewById(R.id.tv_overview);
			overView.setVisibility(View.GONE);
		} else {
			SpannableBuilder builder = SpannableBuilder.newInstance();
			SpannableText title = new SpannableText("Overview");
			title.setBold(Typeface.BOLD);
			title.setScale(1.1f);
			builder.append(title);
			builder.newLine();
			builder.newLine();

			SpannableText overview = new SpannableText(detailsItem.getOverView());
			overview.setScale(0.9f);
			builder.append(overview);
			View itemView = this.itemView;
			TextView overView = (TextView)itemView.findViewById(R.id.tv_overview);
			// This is set to visible explicitly because an earlier bind with blank text may have
			// set it to GONE.
			overView.setVisibility(View.VISIBLE);
			builder.into(overView);
		}

	}
}
