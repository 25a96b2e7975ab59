/*
 * A click dismisses only the dialog given at construction, whichever view the listener is set on.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes the promo dialog.
 */
public class CloseDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public CloseDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
