/*
 * Drives each screen through Robolectric over the sample database or the local server. The tests
 * check which rows a screen shows, which intent a tap starts and which extras that intent carries.
 * Rows are reached through row(), which scrolls and idles so the view holder exists. started()
 * reads the last intent without launching it, while Fixture.next is used where the next screen
 * must actually run. searchTwice defers AsyncTasks to check that a typed search only changes the
 * list once its result reaches the UI thread.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.MyApplication;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;
import garteto.ContentItem2;
import garteto.DatabaseHelper;
import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.Related_ContentActivity;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SingleContentDisplayActivity;
import kotlin.sequences.SubCategoryActivity;

@RunWith(AppTestRunner.class)
public class ScreensTest {

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout, so 100 ms of looper time lets the layout run
        // before findViewHolderForAdapterPosition, which would return null for a row that was not
        // laid out.
        list.scrollToPosition(position);
        Fixture.idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(android.app.Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // gives the next intent started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Types a second search a second after the first, while the first still loads: the list stays as it is
     * until the UI thread fills it, with the newest search's rows alone.
     */
    private static void searchTwice(SearchView.OnQueryTextListener screen, List<Object> list, String first, String second, int rows) {
        // From here AsyncTasks wait in tasks, so the background work of both searches is released
        // together after both have been typed.
        List<Runnable> tasks = Fixture.deferTasks();
        screen.onQueryTextChange(first);
        // One second of looper time lets any delayed search the screen posts fire before the
        // second text arrives.
        Fixture.idleFor(1000);
        screen.onQueryTextChange(second);
        Fixture.idleFor(1000);
        // The queued background parts have finished now, but their results are posted to the main
        // looper, so the list is still empty until the idle below.
        tasks.forEach(Runnable::run);
        assertEquals(0, list.size());
        Fixture.idle();
        // After the idle only the newest search's rows remain, for example one row for "antib"
        // rather than the rows of both searches.
        assertEquals(rows, list.size());
    }

    @Test
    public void mainDownloadsTheDatabaseThenOpensACategory() throws Exception {
        MyApplication app = Fixture.app();
        AppServer server = Fixture.startServer();
        MainActivity main;
        try {
            // MainActivity downloads the database from the server while it starts; the server
            // stops right after, so the rest of the test uses only the local file.
            main = Fixture.start(MainActivity.class, new Intent());
        } finally {
            server.stop();
        }
        assertTrue(app.isDatabaseDownloaded());
        // The download dialog ends at 100 once the whole file has arrived.
        assertEquals(100, main.downloadDialog.getProgress());
        ListView list = main.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        // Row 1 is the second main category, so the intent carries MAIN_ID "2" and that row's
        // title.
        shadowOf(list).performItemClick(1);
        Intent intent = started(main);
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("MAIN_ID"));
        assertEquals("Herbal", intent.getStringExtra("MAIN_TITLE"));
    }

    @Test
    public void mainWithTheServerDownKeepsTheFlagOff() {
        MyApplication app = Fixture.app();
        // No server listens on PORT here, so the download fails inside start().
        MainActivity main = Fixture.start(MainActivity.class, new Intent());
        assertFalse(app.isDatabaseDownloaded());
        assertFalse(Fixture.databaseFile().exists());
        assertEquals("The database download failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void subCategoriesListRowsAndPromoAppsAndOpenBrands() throws Exception {
        Fixture.installDatabase();
        SubCategoryActivity sub = Fixture.start(SubCategoryActivity.class,
                new Intent().putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Allopathic"));
        assertEquals("Allopathic", sub.getSupportActionBar().getTitle());
        // Main id "1" has two sub-categories, but the adapter has 4 rows: row 1 is a sub-category,
        // row 2 shows a promo app's title, and row 3 opens a store page.
        assertEquals(4, sub.adapter.getItemCount());
        assertEquals("Antibiotics", ((TextView) row(sub.recyclerView, 1).findViewById(R.id.rowTitle)).getText().toString());
        assertEquals("Pill Reminder", ((TextView) row(sub.recyclerView, 2).findViewById(R.id.rowTitle)).getText().toString());
        row(sub.recyclerView, 1).performClick();
        Intent intent = started(sub);
        assertEquals(FinalContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("MAIN_ID"));
        assertEquals("2", intent.getStringExtra("SUB_ID"));
        assertEquals("Allopathic", intent.getStringExtra("MAIN_TITLE"));
        row(sub.recyclerView, 3).performClick();
        // A promo row starts a market: URI with the app's package instead of opening another
        // screen.
        assertEquals("market://details?id=com.example.firstaid", started(sub).getDataString());
        // Typing "anti" and then "antib" must leave only the one row of the second search.
        searchTwice(sub, sub.items, "anti", "antib", 1);
    }

    @Test
    public void brandsOfASubCategoryOpenTheirPage() throws Exception {
        Fixture.installDatabase();
        FinalContentActivity brands = Fixture.start(FinalContentActivity.class,
                new Intent().putExtra("MAIN_ID", "1").putExtra("SUB_ID", "1").putExtra("MAIN_TITLE", "Allopathic"));
        assertEquals("Allopathic", brands.getSupportActionBar().getTitle());
        // Main 1 / sub 1 has 3 brands, and index 1 holds Napa as a ContentItem2.
        assertEquals(3, brands.adapter.getItemCount());
        assertEquals("Napa", ((ContentItem2) brands.contentItems.get(1)).title);
        row(brands.recyclerView, 1).performClick();
        // Tapping row 1 opens the page on that brand, so currentPosition is 1 and the counter
        // shows "2" of "3", counted from one.
        ContentDisplayActivity page = Fixture.next(brands, ContentDisplayActivity.class);
        assertEquals("FINAL_CONTENT", page.activityType);
        assertEquals("Napa", page.items.get(page.currentPosition).title);
        assertEquals("2", page.positionCounter.getText().toString());
        assertEquals("3", page.totalCounter.getText().toString());
    }

    @Test
    public void relatedBrandsBindTheirRowsAndToggleFavourites() throws Exception {
        // Row 2 starts as a favourite, so its row must bind the filled icon.
        DatabaseHelper db = Fixture.installDatabase("UPDATE final_data SET favorite='1' WHERE final_id=2");
        Related_ContentActivity related = Fixture.start(Related_ContentActivity.class,
                new Intent().putExtra("FINAL_DESCRIPTION", "d1").putExtra("GENERIC_NAME", "Paracetamol").putExtra("MAIN_TITLE", "Allopathic"));
        assertEquals(2, related.adapter.getItemCount());
        View ace = row(related.recyclerView, 0);
        assertEquals("Ace", ((TextView) ace.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, ace.findViewById(R.id.finalStatus).getVisibility());
        assertEquals(R.drawable.favorite_icon, shadowOf(((ImageView) ace.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId());
        // Tapping the filled icon clears the flag in final_data for that row's id.
        ace.findViewById(R.id.favorite).performClick();
        assertFalse(db.isFavorite("2"));
        View napa = row(related.recyclerView, 1);
        assertEquals(R.drawable.unfavorite_icon, shadowOf(((ImageView) napa.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId());
        // Tapping an empty icon sets the flag and adds an entry to FavoriteHelper, so exactly 1
        // favourite is stored.
        napa.findViewById(R.id.favorite).performClick();
        assertTrue(db.isFavorite("1"));
        assertEquals(1, related.favoriteHelper.getFavorites("").getCount());
        row(related.recyclerView, 1).performClick();
        Intent intent = started(related);
        assertEquals("RELATED", intent.getStringExtra("ACTIVITY"));
        // The intent carries the tapped row's index and final_id together with the description, so
        // ContentDisplayActivity rebuilds the same RELATED list and opens it at that row.
        assertEquals(1, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("d1", intent.getStringExtra("FINAL_DESCRIPTION"));
        assertEquals("1", intent.getStringExtra("FINAL_ID"));
        // "s" and then "squ" must leave only the one related row of the second search.
        searchTwice(related, related.contentItems, "s", "squ", 1);
    }

    @Test
    public void blankFieldsAreHiddenInABrandRow() throws Exception {
        Fixture.installDatabase();
        FinalContentActivity brands = Fixture.start(FinalContentActivity.class,
                new Intent().putExtra("MAIN_ID", "2").putExtra("SUB_ID", "3").putExtra("MAIN_TITLE", "Herbal"));
        View isabgul = row(brands.recyclerView, 0);
        // A blank field's view is hidden with GONE instead of showing empty text, while the fields
        // that are filled stay visible.
        assertEquals(View.GONE, isabgul.findViewById(R.id.finalStatus).getVisibility());
        assertEquals(View.VISIBLE, isabgul.findViewById(R.id.finalHeader).getVisibility());
        View jowan = row(brands.recyclerView, 1);
        assertEquals(View.GONE, jowan.findViewById(R.id.finalHeader).getVisibility());
        assertEquals(View.GONE, jowan.findViewById(R.id.finalDemo).getVisibility());
        // The price is shown with the "Price : " prefix and its stored text unchanged.
        assertEquals("Price : 50.00", ((TextView) jowan.findViewById(R.id.finalStatus)).getText().toString());
    }

    @Test
    public void relatedLoadsTheNextPageWhenItsLastRowShows() throws Exception {
        String[] rows = new String[60];
        for (int i = 0; i < rows.length; i++) {
            // Adds 60 rows with description d1 and ids 100 to 159, so the related list has 62 rows
            // and its first page has 50.
            rows[i] = "INSERT INTO final_data VALUES (" + (100 + i) + ", " + (10 + i) + ", 1, 1, 'Brand " + i + "', 'Tablet', 'pill', 'd1', 'Paracetamol', 'Paracetamol', 'Maker', '1.00', '0')";
        }
        Fixture.installDatabase(rows);
        Related_ContentActivity related = Fixture.start(Related_ContentActivity.class,
                new Intent().putExtra("FINAL_DESCRIPTION", "d1").putExtra("GENERIC_NAME", "Paracetamol"));
        assertEquals(50, related.adapter.getItemCount());
        // Only row 48 is brought into view, so the last loaded row, 49, is not shown when the drag
        // below fires the scroll check.
        row(related.recyclerView, 48);
        // A press followed by a move is a drag, which triggers the list's scroll check; with row
        // 49 not shown, nothing more loads.
        related.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        related.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(50, related.adapter.getItemCount());
        // With row 49 now shown, the next drag makes the list load the page at offset 50, which
        // adds the 12 remaining rows.
        row(related.recyclerView, 49);
        related.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
        related.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 300, 0));
        related.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(62, related.adapter.getItemCount());
        // offset holds the start of the last page loaded, 50, not the next one.
        assertEquals(50, related.offset);
    }

    @Test
    public void brandPageMovesTogglesFavouriteAndOpensOtherBrands() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        ContentDisplayActivity page = Fixture.start(ContentDisplayActivity.class, new Intent()
                .putExtra("MAIN_ID", "1").putExtra("SUB_ID", "1").putExtra("MAIN_TITLE", "Allopathic")
                .putExtra("CURRENT_POSITION", 1).putExtra("FILTER_DATA", "").putExtra("ACTIVITY", "FINAL_CONTENT"));
        // Position 1 of the FINAL_CONTENT branch for main 1 / sub 1 is Napa, and the page loads
        // its HTML when it starts.
        assertTrue(shadowOf(page.contentWebView).getLastLoadDataWithBaseURL().data.contains("Napa"));
        page.findViewById(R.id.nextBtn).performClick();
        assertEquals("Tufnil", page.items.get(page.currentPosition).title);
        page.findViewById(R.id.nextBtn).performClick();
        // From position 1, two taps on next end at 2, the last of 3 brands, so next stops at the
        // last index.
        assertEquals(2, page.currentPosition);
        // previous moves back to Napa, final_id 1, whose favourite flag the next two taps set and
        // then clear.
        page.findViewById(R.id.previousBtn).performClick();
        page.findViewById(R.id.favorite).performClick();
        assertTrue(db.isFavorite("1"));
        assertEquals(1, page.favoriteRepository.getFavorites("").getCount());
        page.findViewById(R.id.favorite).performClick();
        assertFalse(db.isFavorite("1"));
        assertEquals(0, page.favoriteRepository.getFavorites("").getCount());
        // Other brands opens the related list for this brand's description and generic name.
        page.findViewById(R.id.OtherBrand).performClick();
        Intent intent = started(page);
        assertEquals(Related_ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d1", intent.getStringExtra("FINAL_DESCRIPTION"));
        assertEquals("Paracetamol", intent.getStringExtra("GENERIC_NAME"));
        page.findViewById(R.id.moreApps).performClick();
        assertEquals(MoreApplicationActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void singleContentShowsTheRowsOfOneFinalId() throws Exception {
        DatabaseHelper db = Fixture.installDatabase();
        SingleContentDisplayActivity single = Fixture.start(SingleContentDisplayActivity.class, new Intent()
                .putExtra("FINAL_ID", "4").putExtra("MAIN_TITLE", "Allopathic").putExtra("ACTIVITY", "MAIN"));
        // For final_id 4 the page shows the title and the "( main title --- generic strength )"
        // line built from the MAIN_TITLE extra.
        String page = shadowOf(single.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Moxacil") && page.contains("( Allopathic --- Amoxicillin 500 mg )"));
        assertEquals("1", single.totalCountView.getText().toString());
        single.findViewById(R.id.favorite).performClick();
        assertTrue(db.isFavorite("4"));
        // The lower-case filter "moxacil" finds "Moxacil", so the favourite filter ignores case.
        assertEquals(1, single.favoriteStore.getFavorites("moxacil").getCount());
        single.findViewById(R.id.copyToClipBoard).performClick();
        ClipboardManager clipboard = (ClipboardManager) single.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the title, then that line, then a blank line, then the description.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("Moxacil\n( Allopathic --- Amoxicillin 500 mg )\n\nAmoxicillin treats bacterial infections."));

        // No brand with this FINAL_ID: the buttons leave the empty page as it is.
        single = Fixture.start(SingleContentDisplayActivity.class, new Intent()
                .putExtra("FINAL_ID", "99").putExtra("MAIN_TITLE", "Allopathic").putExtra("ACTIVITY", "MAIN"));
        // With no item loaded, next and favourite must leave the list empty and not throw.
        single.findViewById(R.id.nextBtn).performClick();
        single.findViewById(R.id.favorite).performClick();
        assertEquals(0, single.items.size());
    }

    @Test
    public void searchAllOpensARowAtItsIndexAmongContentRows() throws Exception {
        // Turning facebook_status on makes the list mix native ads in among the content rows.
        Fixture.installDatabase("UPDATE ad_settings SET facebook_status='1'");
        SearchAllActivity2 search = Fixture.start(SearchAllActivity2.class, new Intent());
        Fixture.idle();
        // The 9 items are 8 content rows plus one NativeAd at index 6.
        assertEquals(9, search.adapter.getItemCount());
        assertTrue(search.items.get(6) instanceof NativeAd);
        row(search.recyclerView, 7).performClick();
        Intent intent = started(search);
        assertEquals("SEARCH_ALL", intent.getStringExtra("ACTIVITY"));
        // Adapter row 7 comes after the ad, so CURRENT_POSITION is 6: its index among content rows
        // only, 7 minus the one ad before it.
        assertEquals(6, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("7", intent.getStringExtra("FINAL_ID"));
        // Starting the page with that intent lands on Isabgul, which shows that index 6 matches
        // the SEARCH_ALL list without ads.
        ContentDisplayActivity page = Fixture.start(ContentDisplayActivity.class, intent);
        assertEquals("Isabgul", page.items.get(page.currentPosition).title);
        // Five items are the 4 rows matching "squ" plus one ad, so adCount is 1.
        searchTwice(search, search.items, "s", "squ", 5);
        assertEquals(1, search.adCount);

        // Closing the search view lists all rows again, counting only the ads placed among them.
        List<Runnable> tasks = Fixture.deferTasks();
        // Expanding and then collapsing the search item each queue a search; running the tasks and
        // idling applies each result in turn.
        MenuItem item = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        tasks.forEach(Runnable::run);
        Fixture.idle();
        item.collapseActionView();
        tasks.forEach(Runnable::run);
        Fixture.idle();
        // All 9 items come back with adCount still 1, so reloading the full list does not count
        // the ad twice.
        assertEquals(9, search.items.size());
        assertEquals(1, search.adCount);
    }

    @Test
    public void aboutAsksForTheDownloadFirstThenListsMoreApps() throws Exception {
        Fixture.app();
        AboutAppsActivity about = Fixture.start(AboutAppsActivity.class, new Intent());
        // Without a downloaded database the More row shows the DatabaseDownload toast and starts
        // nothing.
        about.findViewById(R.id.More_Layout).performClick();
        assertEquals(about.getString(R.string.DatabaseDownload), ShadowToast.getTextOfLatestToast());
        assertNull(started(about));

        Fixture.installDatabase();
        about = Fixture.start(AboutAppsActivity.class, new Intent());
        // After the install, the developer name is read from the database when the screen starts.
        assertEquals("Sample Pharma Studio", ((TextView) about.findViewById(R.id.Developer_Description)).getText().toString());
        about.findViewById(R.id.More_Layout).performClick();
        MoreApplicationActivity more = Fixture.next(about, MoreApplicationActivity.class);
        ListView apps = more.findViewById(R.id.listView);
        assertEquals(2, apps.getCount());
        // Tapping an app opens its store page, built from the package name of its own_apps row.
        shadowOf(apps).performItemClick(0);
        assertEquals("market://details?id=com.example.pillreminder", started(more).getDataString());
    }
}
