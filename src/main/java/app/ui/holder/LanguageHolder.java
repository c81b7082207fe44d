/*
 * Binds a language model to a checkbox row, showing its name and checked state and attaching a
 * click handler that writes the state back. A static flag shared by every holder decides whether
 * unchecked rows can be changed.
 */
package app.ui.holder;

import android.view.View;
import android.widget.CheckBox;

import app.movie.client.base.list.BaseViewHolder;
import app.movie.client.base.list.ItemListener;
import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.LanguageModel;

public final class LanguageHolder extends BaseViewHolder {
	public LanguageHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Object item, int position, ItemListener listener) {
		LanguageModel model = (LanguageModel)item;
		CheckBox checkBox = itemView.findViewById(R.id.check_box);
		checkBox.setText(model.getName());
		checkBox.setChecked(model.isChecked());
		this.itemView.setOnClickListener(new LanguageClickListener(this, model, listener, position));
		if (!editable) {
			checkBox.setEnabled(model.isChecked());
		} else {
			checkBox.setEnabled(true);
		}
	}

	/**
	 * Because the flag is static and read in bind, changing it affects every row bound afterwards.
	 */
	public static boolean editable = true;
}
