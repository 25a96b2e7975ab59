/*
 * Each list the observable emits is written through the shared DatabaseHelper into table, matching
 * rows on the key column. Completion and errors write nothing. Subclasses keep this onNext and
 * only change table and key.
 */
package garteto;

import android.content.Context;

import java.util.List;
import java.util.Map;

import io.reactivex.observers.DisposableObserver;

/**
 * Stores the ad settings the server sends into the database. On an error the database stays as it was.
 */
public class AdConfigObserver extends DisposableObserver<List<Map<String, String>>> {
    public final Context context;
    public final String table;
    public final String key;

    public AdConfigObserver(Context context) {
        this(context, "ad_settings", "id");
    }

    public AdConfigObserver(Context context, String table, String key) {
        this.context = context;
        this.table = table;
        this.key = key;
    }

    @Override
    public void onNext(List<Map<String, String>> rows) {
        // The database must already be open, because getInstance can hand back a fresh helper
        // whose database is still null. The whole list is stored in one transaction.
        DatabaseHelper.getInstance(context).storeRows(table, key, rows);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
