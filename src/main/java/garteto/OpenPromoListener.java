/*
 * Click handler for the promo dialog's open button: it reads the package name from the cursor's
 * current row, opens that app's store page and dismisses the dialog. The static openStorePage is
 * also called directly by SubCategoryAdapter and MoreApplicationActivity.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

/**
 * Opens the promoted app's store page, the market link first and else the web page, and closes the dialog.
 * Column 5 of the promo cursor holds the package name.
 */
public class OpenPromoListener implements View.OnClickListener {
    public final Activity activity;
    public final Cursor cursor;
    public final Dialog dialog;

    public OpenPromoListener(Activity activity, Cursor cursor, Dialog dialog) {
        this.activity = activity;
        this.cursor = cursor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The cursor is read when the button is pressed, not when the listener is built, so it
        // must still be open and on the promo's row at that point.
        openStorePage(activity, cursor.getString(5));
        dialog.dismiss();
    }

    /**
     * Opens an app's store page: the market link, else the web page.
     */
    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity handles the market scheme; an
            // ActivityNotFoundException from this second call is not caught here.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
