/*
 * Reads and writes database.db in the app's database directory once open() has opened it; until
 * then database is null and every query fails. Brand-row queries all go through rows(), which adds
 * the text filter and paging to one joined SELECT. The settings getters go through setting(), and
 * the server observers write through storeRows. getInstance ties the single helper to the
 * application context.
 */
package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads the downloaded database.db: the categories, the brand rows (final_data) with their main title, the ad
 * settings, the own promo apps and the app info. Each brand-row query filters and orders as the
 * ContentDisplayActivity branch that opens its rows, so CURRENT_POSITION names the same row there.
 */
public class DatabaseHelper {

    /**
     * Columns 0 to 12 come from final_data and column 13 is main_title. The inner join drops any
     * final_data row whose main_id has no main_category row.
     */
    public static final String ROWS = "SELECT final_data.final_id,final_data.final_manual_id,final_data.main_id,final_data.sub_id,final_data.final_title,final_data.final_header,final_data.final_image,final_data.final_description,final_data.final_demo,final_data.final_extra,final_data.final_data,final_data.final_status,final_data.favorite, main_category.main_title FROM final_data INNER JOIN main_category ON final_data.main_id = main_category.main_id";
    /**
     * There are seven placeholders, so rows() binds the filter seven times.
     * FavoriteHelper.getFavorites searches the same seven columns.
     */
    public static final String MATCH = "(final_data.final_title LIKE ? OR final_data.final_description LIKE ? OR final_data.final_header LIKE ? OR final_data.final_demo LIKE ? OR final_data.final_extra LIKE ? OR final_data.final_data LIKE ? OR final_data.final_status LIKE ?)";

    public static DatabaseHelper instance;

    public final Context context;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * One instance for the application.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // A replacement helper starts with no open database, so open() must be called again after
        // one is made.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opens the downloaded file; before the download there is nothing to open.
     */
    public void open() {
        File file = context.getDatabasePath("database.db");
        // An open handle is not reopened. Without the file, database keeps its old value, which is
        // null on a fresh helper. The file is opened read-write because updateFavorite and
        // storeRows write to it.
        if ((database == null || !database.isOpen()) && file.exists()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public Cursor getMainCategories() {
        return database.rawQuery("SELECT main_id, main_title FROM main_category ORDER BY main_id ASC", null);
    }

    public Cursor getSubCategories(String mainId, String query) {
        // The query is wrapped in % on both sides and matched against the title, header or
        // description, and only rows of the given main_id are considered.
        String like = "%" + query + "%";
        return database.rawQuery("SELECT sub_id, sub_manual_id, main_id, sub_title, sub_header, sub_image, sub_description FROM sub_category WHERE main_id = ? AND (sub_title LIKE ? OR sub_header LIKE ? OR sub_description LIKE ?) ORDER BY sub_manual_id ASC",
                new String[]{mainId, like, like, like});
    }

    /**
     * One page of ContentDisplayActivity's SEARCH_ALL rows.
     */
    public Cursor search(int offset, int limit, String filter) {
        // Pages follow final_id order. For example, the third page of 20 is offset 40 and limit
        // 20.
        return rows(null, new String[0], filter, "final_data.final_id", offset, limit);
    }

    /**
     * All of ContentDisplayActivity's SEARCH_ALL rows.
     */
    public Cursor searchAllData(String filter) {
        return rows(null, new String[0], filter, "final_data.final_id", 0, -1);
    }

    /**
     * One page of ContentDisplayActivity's RELATED rows: the brands sharing one description.
     */
    public Cursor getRelatedContents(String description, int offset, int limit, String filter) {
        // Only rows whose final_description equals description exactly are returned, in
        // final_manual_id order.
        return rows("final_data.final_description=?", new String[]{description}, filter, "final_data.final_manual_id", offset, limit);
    }

    /**
     * One page of ContentDisplayActivity's MAIN_ID/SUB_ID rows: the brands of one sub-category.
     */
    public Cursor getFinalContents(String mainId, String subId, int offset, int limit, String filter) {
        return rows("final_data.main_id=? AND final_data.sub_id=?", new String[]{mainId, subId}, filter, "final_data.final_manual_id", offset, limit);
    }

    /**
     * An empty filter adds no condition, as in ContentDisplayActivity; a limit of -1 reads every row.
     */
    private Cursor rows(String where, String[] args, String filter, String order, int offset, int limit) {
        // Values must follow placeholder order: the fixed args, then seven filter values, then
        // limit, then offset. Example: getFinalContents("3", "7", 40, 20, "para") gives main_id=?
        // AND sub_id=? AND MATCH, bound to 3, 7, %para% seven times, 20 and 40.
        List<String> values = new ArrayList<>(Arrays.asList(args));
        // filter must not be null, or equals throws NullPointerException. MATCH is already in
        // parentheses, so joining it with AND keeps its ORs together.
        if (!filter.equals("")) {
            where = where == null ? MATCH : where + " AND " + MATCH;
            for (int i = 0; i < 7; i++) {
                values.add("%" + filter + "%");
            }
        }
        // limit is bound before offset to match LIMIT ? OFFSET ? at the end of the SQL.
        values.add(String.valueOf(limit));
        values.add(String.valueOf(offset));
        return database.rawQuery(ROWS + (where == null ? "" : " WHERE " + where) + " ORDER BY " + order + " ASC LIMIT ? OFFSET ?",
                values.toArray(new String[0]));
    }

    public boolean isFavorite(String id) {
        // Only the exact string 1 counts as a favourite. A missing row or any other value gives
        // false, and the cursor closes even if reading throws.
        Cursor cursor = database.rawQuery("SELECT favorite FROM final_data WHERE final_id = ?", new String[]{id});
        try {
            return cursor.moveToFirst() && "1".equals(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    /**
     * The flag comes first and the id second. No row changes when the id is unknown.
     */
    public void updateFavorite(String flag, String id) {
        ContentValues values = new ContentValues();
        values.put("favorite", flag);
        database.update("final_data", values, "final_id = ?", new String[]{id});
    }

    /**
     * The promo apps: id, type, title, link, image (Base64), package, description, rating.
     */
    public Cursor getOwnAds() {
        return database.rawQuery("SELECT id, type, title, link, image, package, description, rating FROM own_apps ORDER BY id ASC", null);
    }

    /**
     * Updates each row by its key, or inserts it when the key is new.
     */
    public void storeRows(String table, String key, List<Map<String, String>> rows) {
        // Everything runs in one transaction: if any update or insert throws, endTransaction runs
        // without setTransactionSuccessful and none of the rows are kept.
        database.beginTransaction();
        try {
            for (Map<String, String> row : rows) {
                ContentValues values = new ContentValues();
                // Only the columns present in the map are written, so an update leaves the row's
                // other columns untouched, such as favorite when the server omits it.
                for (Map.Entry<String, String> column : row.entrySet()) {
                    values.put(column.getKey(), column.getValue());
                }
                // update returns the number of changed rows, and zero means the key is new, so the
                // row is inserted. Example: rows with ids 1 (present) and 2 (absent) give one
                // update and one insert.
                if (database.update(table, values, key + " = ?", new String[]{row.get(key)}) == 0) {
                    database.insert(table, null, values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The first row's value of a settings column, or "" when there is none.
     */
    private String setting(String table, String column) {
        // The table and column names are pasted into the SQL text, and only the fixed names in
        // this class are passed. The first row is read with no ordering.
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + table + " LIMIT 1", null);
        try {
            // A NULL cell counts as missing too.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public boolean isAdmobEnabled() {
        // AdMob counts as enabled only for the exact value 1; a missing setting reads as off.
        return setting("ad_settings", "admob_status").equals("1");
    }

    public boolean isFacebookEnabled() {
        return getFacebookStatus().equals("1");
    }

    public String getFacebookStatus() {
        return setting("ad_settings", "facebook_status");
    }

    public String getAdmobRewardId() {
        return setting("ad_settings", "admob_reward_id");
    }

    public String getAdmobNativeId() {
        return setting("ad_settings", "admob_native_id");
    }

    public String getAdmobBannerId() {
        return setting("ad_settings", "admob_banner_id");
    }

    public String getFacebookInterstitialId() {
        return setting("ad_settings", "facebook_interstitial_id");
    }

    public String getFacebookNativeId() {
        return setting("ad_settings", "facebook_native_id");
    }

    public String getFacebookBannerId() {
        return setting("ad_settings", "facebook_banner_id");
    }

    /**
     * "0" turns the own promo banner and dialog off.
     */
    public String getOwnAdsStatus() {
        return setting("ad_settings", "own_ads_status");
    }

    public int getClickInterval() {
        // Integer.parseInt throws NumberFormatException when the setting is missing or is not a
        // whole number.
        return Integer.parseInt(setting("ad_settings", "click_interval"));
    }

    public String getFacebookApi() {
        return setting("ad_settings", "facebook_api");
    }

    public String getDeveloperName() {
        return setting("app_info", "developer_name");
    }

    public String getFacebookPath() {
        return setting("app_info", "facebook_path");
    }

    /**
     * "0" lists the promo apps in the app; anything else opens the developer's store page.
     */
    public String getMoreAppsMode() {
        return setting("app_info", "more_apps_mode");
    }
}
