/*
 * Static helpers that each perform one view step. The two ending in AndFind fill a view and then
 * return the dialog's view with the given id, so a caller can fill a dialog one view after
 * another.
 */
package garteto;

import android.app.Dialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MyApplication;

/**
 * Small view steps the list rows and the promo dialog share.
 */
public class ViewOutlines {

    /**
     * The app's text colour, a colour resource id stored as a string.
     */
    public static void applyTextStyle(MyApplication style, Resources resources, TextView view) {
        // The stored string is parsed as a decimal resource id and resolved through resources, not
        // used as a colour value; a non-numeric string throws NumberFormatException.
        view.setTextColor(resources.getColor(Integer.parseInt(style.getTextColor())));
    }

    /**
     * Shows the label followed by the trimmed text, read as HTML.
     */
    public static void appendText(StringBuilder label, String text, TextView view) {
        // append changes the caller's builder, so passing the same builder twice carries the
        // earlier text along. For example, label "<b>Dose:</b> " with text " 500 mg " shows a bold
        // "Dose:" followed by "500 mg".
        view.setText(Html.fromHtml(label.append(text.trim()).toString()));
    }

    /**
     * Shows the image bytes in the image view, then finds the dialog's next view.
     */
    public static View setImageAndFind(byte[] bytes, int offset, int length, ImageView image, Dialog dialog, int id) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // empty.
        image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, offset, length));
        return dialog.findViewById(id);
    }

    /**
     * Shows the cursor's column in the text view, then finds the dialog's next view.
     */
    public static View setColumnTextAndFind(Cursor cursor, int column, TextView view, Dialog dialog, int id) {
        view.setText(cursor.getString(column));
        return dialog.findViewById(id);
    }
}
