/*
 * SQLiteOpenHelper creates favorite.db with one favorite table on first open. open() must run
 * before any other call, since database is null until then. Both addFavorite overloads flatten an
 * item into 14 strings in COLUMNS order, and add() writes them by index, so all three orders must
 * stay in step.
 */
package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite store, a database file of the app's own (favorite.db), kept apart from the downloaded
 * database. Each row holds the 13 final_data columns and the row's main title.
 */
public class FavoriteHelper extends SQLiteOpenHelper {

    /**
     * Order matters: add() pairs row[i] with COLUMNS[i], and getFavorites returns columns in this
     * order, with main_title last at index 13.
     */
    public static final String[] COLUMNS = {"final_id", "final_manual_id", "main_id", "sub_id", "final_title", "final_header", "final_image", "final_description", "final_demo", "final_extra", "final_data", "final_status", "favorite", "main_title"};

    public static FavoriteHelper instance;

    public final Context context;
    public SQLiteDatabase database;

    public FavoriteHelper(Context context) {
        // The schema is version 1, and the table is created in onCreate only when the file is
        // first made.
        super(context, "favorite.db", null, 1);
        this.context = context;
    }

    public static synchronized FavoriteHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FavoriteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (final_id TEXT PRIMARY KEY, final_manual_id TEXT, main_id TEXT, sub_id TEXT, final_title TEXT, final_header TEXT, final_image TEXT, final_description TEXT, final_demo TEXT, final_extra TEXT, final_data TEXT, final_status TEXT, favorite TEXT, main_title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    public void addFavorite(ContentItem item, String title) {
        // title is stored as main_title, not taken from a field of the item.
        add(item.finalId, item.manualId, item.mainId, item.subId, item.title, item.author, item.image, item.description,
                item.subtitle, item.extra, item.data, item.status, item.favorite, title);
    }

    public void addFavorite(ContentItem2 item, String title) {
        add(item.id, item.manualId, item.category, item.section, item.title, item.header, item.image, item.descriptionId,
                item.components, item.genericName, item.company, item.price, item.favorite, title);
    }

    /**
     * row needs at least 14 values, or row[i] throws ArrayIndexOutOfBoundsException.
     */
    private void add(String... row) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], row[i]);
        }
        // final_id is the primary key, so re-adding an id replaces the old row. The replacement
        // gets a new rowid, so that favourite moves to the end of getFavorites' order.
        database.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String id) {
        database.delete("favorite", "final_id = ?", new String[]{id});
    }

    /**
     * Unlike DatabaseHelper.updateFavorite, the id comes before the flag here.
     */
    public void updateFavoriteStatus(String id, String flag) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        database.update("favorite", values, "final_id = ?", new String[]{id});
    }

    /**
     * The favourites in the order they were added, filtered as the other lists are.
     */
    public Cursor getFavorites(String filter) {
        if (filter.equals("")) {
            // Ascending rowid is insertion order, except that replaced rows come last.
            return database.query("favorite", COLUMNS, null, null, null, null, "rowid ASC");
        }
        String like = "%" + filter + "%";
        return database.query("favorite", COLUMNS, "final_title LIKE ? OR final_description LIKE ? OR final_header LIKE ? OR final_demo LIKE ? OR final_extra LIKE ? OR final_data LIKE ? OR final_status LIKE ?",
                new String[]{like, like, like, like, like, like, like}, null, null, "rowid ASC");
    }
}
