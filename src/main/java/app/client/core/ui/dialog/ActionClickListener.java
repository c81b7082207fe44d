/*
 * Routes a click to an ActionDialog according to the kind given at construction. Kind 0 calls the
 * dialog's confirm listener if one is set. Kind 1 calls its action listener, or dismisses the
 * dialog when none is set.
 */
package app.client.core.ui.dialog;

import android.view.View;

// kind selects which dialog button was clicked; target is the dialog.
public final class ActionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConfirmListener confirmListener = ((ActionDialog) this.target).confirmListener;
                if (null != confirmListener) {
                    confirmListener.onConfirm();
                }
                return;
            }
            case 1: {
                ActionDialog dialog = (ActionDialog) this.target;
                ActionListener actionListener = dialog.actionListener;
                if (null != actionListener) {
                    actionListener.onAction();
                } else {
                    dialog.dismiss();
                }
                return;
            }
            default:
                // Any kind other than 0 or 1 ends here, and throwing the null literal raises a
                // NullPointerException on that click.
                throw null;
        }
    }

    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
