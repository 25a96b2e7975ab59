/*
 * Keeps AdConfigObserver's onNext and writes into final_data keyed by final_id. An update writes
 * only the columns the server sends.
 */
package garteto;

import android.content.Context;

/**
 * Stores the content rows the server sends into final_data; a row's favourite flag stays as it was.
 */
public class ContentListObserver extends AdConfigObserver {
    public ContentListObserver(Context context) {
        super(context, "final_data", "final_id");
    }
}
