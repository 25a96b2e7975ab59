/*
 * The instance methods pass the unit id, the listener, load and show straight to one
 * AdInserterCore built from the context. The static helpers keep no state: they place an ad object
 * into a mixed list of items and ads, and they build a store Uri from a cursor column.
 */
package garteto;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * The rewarded ad BaseActivity keeps (its work is done by the Google ads core), and the helpers the lists use
 * to place native ads and build store links.
 */
public class AdInserter {
    public final AdInserterCore core;

    public AdInserter(Context context) {
        core = new AdInserterCore(context);
    }

    public void setAdUnitId(String adUnitId) {
        core.adUnitId = adUnitId;
    }

    public void setListener(AdInserterListener listener) {
        core.listener = listener;
    }

    public void load(AdRequestParams params) {
        core.load(params);
    }

    public void show() {
        core.show();
    }

    /**
     * Puts ads[adIndex] into items at position and returns the next ad index, current + step.
     */
    public static int insertFacebookAd(List<NativeAd> ads, int adIndex, List<Object> items, int position, int current, int step) {
        // add shifts the item at position and everything after it one place right. adIndex must
        // lie inside ads, or get throws. Example: current 4 and step 5 return 9, and adIndex is
        // left for the caller to advance.
        items.add(position, ads.get(adIndex));
        return current + step;
    }

    public static int insertAdmobAd(List<AdmobNativeAd> ads, int adIndex, List<Object> items, int position, int current, int step) {
        items.add(position, ads.get(adIndex));
        return current + step;
    }

    /**
     * The store link: the url begun in prefix, ending with the package name in the cursor's column.
     */
    public static Uri buildPlayStoreUri(Cursor cursor, int column, StringBuilder prefix) {
        // The package name is appended to the given builder itself, so each call needs a fresh
        // builder from createUrlBuilder or the earlier name stays in it.
        return Uri.parse(prefix.append(cursor.getString(column)).toString());
    }

    public static StringBuilder createUrlBuilder(String url) {
        return new StringBuilder(url);
    }
}
