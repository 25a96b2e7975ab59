/*
 * Tests DatabaseHelper and FavoriteHelper against the sample database that Fixture builds. Many
 * tests compare cursor results with the items ContentDisplayActivity loads from the same intent.
 * branch starts that activity with fixed ids and a chosen ACTIVITY and FILTER_DATA. ids collects
 * column 0 of a cursor and closes it, so every comparison is between ordered id lists. Extra SQL
 * passed to installDatabase adds rows for the paging test, and direct execSQL updates drive the
 * settings getters.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.ContentItem;
import garteto.ContentItem2;
import garteto.DatabaseHelper;
import garteto.FavoriteHelper;
import kotlin.sequences.ContentDisplayActivity;

@RunWith(AppTestRunner.class)
public class DataLayerTest {

    // Each list gives the ids, in order, of the ContentDisplayActivity branch it opens.
    @Test
    public void listsMatchTheirContentDisplayBranch() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        // Each filter, the empty one included, goes through all four queries, so an unfiltered
        // list and a filtered list must both keep the activity's order.
        for (String f : new String[]{"", "paracetamol", "square"}) {
            List<String> all = branch("SEARCH_ALL", f);
            // The limit of 1000 covers the whole sample table, so search and searchAllData must
            // return exactly the rows of the SEARCH_ALL branch, in the same order.
            assertEquals(all, ids(db.search(0, 1000, f)));
            assertEquals(all, ids(db.searchAllData(f)));
            assertEquals(branch("RELATED", f), ids(db.getRelatedContents("d1", 0, 1000, f)));
            // The MAIN branch must match getFinalContents for main id "1" and sub id "1", the same
            // ids branch puts in its intent.
            assertEquals(branch("MAIN", f), ids(db.getFinalContents("1", "1", 0, 1000, f)));
        }
        // These checks fix what the sample data returns, so a filter that matched nothing cannot
        // pass the comparisons above with two empty lists.
        assertEquals(Arrays.asList("2", "4", "5", "6"), branch("SEARCH_ALL", "square"));
        assertEquals(Arrays.asList("2", "1"), branch("RELATED", "paracetamol"));
    }

    // Two pages of 50 make up the branch's full list, with no row lost or repeated.
    @Test
    public void pagesSplitTheOrderedList() throws Exception {
        String[] rows = new String[60];
        for (int i = 0; i < 60; i++) {
            // Because 7 and 60 share no factor, i*7 % 60 visits 0..59 once each, so the ids
            // 100..159 are all distinct but out of order. For example, i=9 gives 63 % 60 = 3, so
            // id 103, and a second column of 10 + 99 % 60 = 49. Paging must follow the query's
            // ordering, not the insert order.
            rows[i] = "INSERT INTO final_data VALUES (" + (100 + i * 7 % 60) + ", " + (10 + i * 11 % 60)
                    + ", 1, 1, 'Extra', 'Tablet', 'pill', 'd1', '', '', 'Square', '1.00', '0')";
        }
        DatabaseHelper db = Fixture.installDatabase(rows);
        List<String> pages = ids(db.search(0, 50, ""));
        pages.addAll(ids(db.search(50, 50, "")));
        List<String> all = branch("SEARCH_ALL", "");
        // 68 is the 60 added rows plus the 8 sample rows the SEARCH_ALL branch lists with no
        // filter, so the second page holds 18 rows.
        assertEquals(68, all.size());
        assertEquals(all, pages);
        pages = ids(db.getRelatedContents("d1", 0, 50, ""));
        pages.addAll(ids(db.getRelatedContents("d1", 50, 50, "")));
        all = branch("RELATED", "");
        // 62 is the 60 added rows, all with description 'd1', plus the 2 sample rows related to
        // d1, so the second page holds 12 rows.
        assertEquals(62, all.size());
        assertEquals(all, pages);
    }

    // Sub-categories of one main category only, narrowed by the typed text.
    @Test
    public void subCategoriesFilterByMainIdAndText() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        // Only sub-categories of the given main id come back, in id order: main "1" has 1 and 2,
        // main "2" has only 3.
        assertEquals(Arrays.asList("1", "2"), ids(db.getSubCategories("1", "")));
        assertEquals(Arrays.asList("3"), ids(db.getSubCategories("2", "")));
        assertEquals(Arrays.asList("2"), ids(db.getSubCategories("1", "bacter")));
        // A filter that matches nothing under main id "1" gives an empty list, not the unfiltered
        // one.
        assertEquals(Arrays.asList(), ids(db.getSubCategories("1", "herbal")));
    }

    // The favourite flag of one final_data row is set and cleared.
    @Test
    public void favoriteFlagRoundTrip() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        assertFalse(db.isFavorite("1"));
        // The flag comes first and the final_id second, so updateFavorite("0", "1") later clears
        // the flag of row 1.
        db.updateFavorite("1", "1");
        assertTrue(db.isFavorite("1"));
        assertFalse(db.isFavorite("2"));
        db.updateFavorite("0", "1");
        assertFalse(db.isFavorite("1"));
        // An id with no row reads as not favourite instead of failing.
        assertFalse(db.isFavorite("999"));
    }

    // Both item kinds are stored with all 13 columns and the main title, then updated, filtered, removed.
    @Test
    public void favoriteStoreRoundTrip() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        FavoriteHelper favorites = FavoriteHelper.getInstance(Fixture.app());
        favorites.open();
        Cursor source = db.search(0, 1000, "");
        String[][] rows = new String[2][];
        for (int r = 0; r < 2; r++) {
            // Rows 0 and 3 of the full search are copied, the first stored as a ContentItem2 and
            // the second as a ContentItem, so both addFavorite overloads are exercised.
            source.moveToPosition(r == 0 ? 0 : 3);
            // Columns 0 to 12 feed the item constructor, and column 13, the main title, is passed
            // separately to addFavorite.
            String[] v = new String[14];
            for (int i = 0; i < 14; i++) {
                v[i] = source.getString(i);
            }
            rows[r] = v;
        }
        String[] a = rows[0], b = rows[1];
        favorites.addFavorite(new ContentItem2(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11], a[12]), a[13]);
        favorites.addFavorite(new ContentItem(b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9], b[10], b[11], b[12]), b[13]);
        Cursor stored = favorites.getFavorites("");
        assertEquals(14, stored.getColumnCount());
        assertEquals(2, stored.getCount());
        for (int r = 0; r < 2; r++) {
            stored.moveToPosition(r);
            for (int i = 0; i < 14; i++) {
                // The message names the row and the column, so a mismatch shows which column was
                // lost or shifted when stored.
                assertEquals("row " + r + " column " + i, rows[r][i], stored.getString(i));
            }
        }
        assertEquals("Allopathic", stored.getString(13));
        // The first stored row is final_id 1, so setting its flag makes column 12 of the first row
        // read "1".
        favorites.updateFavoriteStatus("1", "1");
        Cursor changed = favorites.getFavorites("");
        changed.moveToFirst();
        assertEquals("1", changed.getString(12));
        // Two different fragments, a title part and a maker name, each select only row 4, so the
        // filter searches more than one column.
        assertEquals(Arrays.asList("4"), ids(favorites.getFavorites("moxa")));
        assertEquals(Arrays.asList("4"), ids(favorites.getFavorites("square")));
        favorites.removeFavorite("1");
        assertEquals(Arrays.asList("4"), ids(favorites.getFavorites("")));
    }

    // The settings getters read their own ad_settings, app_info and own_apps columns.
    @Test
    public void settingsGettersReadTheirRows() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        // The sample ad_settings leaves both networks off, and the later update shows that only
        // '1' turns them on, since '2' still reads false.
        assertFalse(db.isAdmobEnabled());
        assertFalse(db.isFacebookEnabled());
        // click_interval is stored as text and returned as an int: '3' here, then 7 after the
        // update.
        assertEquals(3, db.getClickInterval());
        assertEquals("admob-reward-unit admob-native-unit admob-banner-unit fb-interstitial-placement fb-native-placement fb-banner-placement 1 0",
                String.join(" ", db.getAdmobRewardId(), db.getAdmobNativeId(), db.getAdmobBannerId(), db.getFacebookInterstitialId(),
                        db.getFacebookNativeId(), db.getFacebookBannerId(), db.getOwnAdsStatus(), db.getFacebookApi()));
        assertEquals("Sample Pharma Studio page/100000000000001 0",
                String.join(" ", db.getDeveloperName(), db.getFacebookPath(), db.getMoreAppsMode()));
        Cursor apps = db.getOwnAds();
        assertEquals(2, apps.getCount());
        apps.moveToFirst();
        String[] first = new String[8];
        for (int i = 0; i < 8; i++) {
            first[i] = apps.getString(i);
        }
        assertEquals(Arrays.asList("1", "app", "Pill Reminder", "https://example.com/pill-reminder",
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==",
                "com.example.pillreminder", "Never miss a dose", "4.5"), Arrays.asList(first));
        // Writing through the helper's own database field changes what the getters return, so each
        // getter reads the table when called.
        db.database.execSQL("UPDATE ad_settings SET admob_status='1', facebook_status='1', click_interval='7'");
        assertTrue(db.isAdmobEnabled());
        assertTrue(db.isFacebookEnabled());
        assertEquals(7, db.getClickInterval());
        db.database.execSQL("UPDATE ad_settings SET admob_status='2', facebook_status='2'");
        assertFalse(db.isAdmobEnabled());
        assertFalse(db.isFacebookEnabled());
    }

    /**
     * The cursor is closed once it has been read, so repeated calls don't leave cursors open on
     * the shared helper.
     */
    private static List<String> ids(Cursor cursor) {
        List<String> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * Sends ContentDisplayActivity the extras it gets from the list screens and returns the ids of
     * the items it loaded, in the order it pages through them.
     */
    private static List<String> branch(String activity, String filter) {
        Intent intent = new Intent(Fixture.app(), ContentDisplayActivity.class).putExtra("MAIN_ID", "1").putExtra("SUB_ID", "1")
                .putExtra("FINAL_DESCRIPTION", "d1").putExtra("ACTIVITY", activity).putExtra("FILTER_DATA", filter)
                .putExtra("CURRENT_POSITION", 0);
        List<String> ids = new ArrayList<>();
        for (ContentItem2 item : Fixture.start(ContentDisplayActivity.class, intent).items) {
            ids.add(item.id);
        }
        return ids;
    }
}
