/*
 * Drives the app through one launcher start and prints what each screen shows, without asserting
 * anything. It starts the splash from a launcher intent and advances the paused main looper past
 * the splash. It then follows each started intent with Fixture.next, tapping the first row at
 * every level: a category on the main screen, a sub-category, then a brand. It ends by printing
 * the HTML the brand page loaded. The local AppServer runs throughout and is stopped in finally,
 * so its fixed port is freed even when a step throws.
 */
package da.bd.drug.directory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import appserver.AppServer;
import garteto.ContentAdapter;
import garteto.ContentItem;
import garteto.ContentItem2;
import garteto.DetailItem;
import garteto.SubCategoryAdapter;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SplashActivity;
import kotlin.sequences.SubCategoryActivity;

/**
 * Starts the app in Robolectric as its launcher does, with the server stand-in running, and prints what each
 * screen shows: the splash, the main screen after the download, then a category, a sub-category and a brand.
 * Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Runs first so AsyncTasks and Rx io work run on this thread, and the cached Retrofit
        // client is dropped before anything reaches the server.
        Fixture.app();
        AppServer server = Fixture.startServer();
        try {
            // The launcher action, category and explicit class name match the intent the home
            // screen sends, so the splash starts as it would on a device.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("da.bd.drug.directory", SplashActivity.class.getName());
            SplashActivity splash = Fixture.start(SplashActivity.class, launch);
            System.out.println("== Splash: " + text(splash, R.id.Splash_Text) + " / " + text(splash, R.id.Splash_DeveloperName)
                    + " / " + text(splash, R.id.VersionTxt));
            // Moves the main looper clock 3000 ms, so whatever the splash posted within that time
            // runs before next() looks for the intent it started.
            Fixture.idleFor(3000);
            MainActivity main = Fixture.next(splash, MainActivity.class);
            print(main);
            ListView categories = main.findViewById(R.id.listView);
            for (int i = 0; i < categories.getCount(); i++) {
                // Each row is read as a Map and only its "title" key is printed, which requires
                // the main list's adapter to hold Map items.
                System.out.println("   " + ((java.util.Map<?, ?>) categories.getItemAtPosition(i)).get("title"));
            }
            // A null view is enough for ListView's item-click listener, which reacts to position 0
            // by starting SubCategoryActivity.
            categories.performItemClick(null, 0, 0);
            SubCategoryActivity sub = Fixture.next(main, SubCategoryActivity.class);
            printList(sub, sub.recyclerView);
            // findViewHolderForAdapterPosition returns null for a row that is not laid out; row 0
            // is laid out after start() idles, so the tap reaches its itemView.
            sub.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            FinalContentActivity brands = Fixture.next(sub, FinalContentActivity.class);
            printList(brands, brands.recyclerView);
            brands.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            ContentDisplayActivity page = Fixture.next(brands, ContentDisplayActivity.class);
            print(page);
            // The brand page fills its WebView through loadDataWithBaseURL, so the shadow's last
            // such call holds the HTML the user sees.
            System.out.println("   " + shadowOf(page.contentWebView).getLastLoadDataWithBaseURL().data);
        } finally {
            server.stop();
        }
    }

    private static String text(AppCompatActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void print(AppCompatActivity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getSupportActionBar().getTitle());
    }

    private static void printList(AppCompatActivity activity, RecyclerView list) {
        print(activity);
        ContentAdapter adapter = (ContentAdapter) list.getAdapter();
        // A row may be a ContentItem, a ContentItem2 or anything else; anything else is printed as
        // "(ad)".
        for (Object row : adapter.items) {
            System.out.println("   " + (row instanceof ContentItem ? ((ContentItem) row).title
                    : row instanceof ContentItem2 ? ((ContentItem2) row).title : "(ad)"));
        }
        // Only SubCategoryAdapter has promo apps in detailItems, so they are printed after the
        // ordinary rows and only on that screen.
        if (adapter instanceof SubCategoryAdapter) {
            for (DetailItem app : ((SubCategoryAdapter) adapter).detailItems) {
                System.out.println("   promo: " + app.title);
            }
        }
    }
}
