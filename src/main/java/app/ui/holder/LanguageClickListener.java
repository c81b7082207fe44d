/*
 * Handles a click on one language row. It copies the row checkbox's current checked state into the
 * language model, then tells the item listener which model and position were clicked. The model is
 * updated before the listener call, so the listener sees the new state.
 */
package app.ui.holder;

import android.view.View;
import android.widget.CheckBox;

import app.movie.client.base.list.ItemListener;
import app.movie.client.listener.BaseClickListener;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.LanguageModel;

public final class LanguageClickListener extends BaseClickListener {
	public LanguageClickListener(LanguageHolder holder, LanguageModel model, ItemListener listener, int position) {
		this.holder = holder;
		this.model = model;
		this.listener = listener;
		this.position = position;
	}

	public final LanguageHolder holder;
	public final LanguageModel model;
	public final ItemListener listener;
	public final int position;

	@Override
	public void onViewClick(View v) {
		LanguageModel languageModel = this.model;
		View itemView = this.holder.itemView;
		CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.check_box);
		languageModel.setChecked(checkBox.isChecked());
		ItemListener itemListener = this.listener;
		// A null listener is allowed, and the model is still updated.
		if (itemListener != null) {
			itemListener.onLanguageClick(this.model, this.position);
		}

	}
}
