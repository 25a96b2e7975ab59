/*
 * Robolectric tests of the splash screen's start-up. Each test launches SplashActivity with the
 * intent from launch(), then checks the developer name shown, the local database read through
 * DatabaseHelper, and the hand-off to MainActivity. The first test prepares both a database and a
 * server, the second installs no database, and the third installs a database but starts no server.
 * Clock time is advanced with Fixture.idle and Fixture.idleFor.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.annotation.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;
import garteto.DatabaseHelper;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SplashActivity;

@RunWith(AppTestRunner.class)
public class SplashTest {

    // The splash stores the server's ad settings, promo apps and content, keeps the favourite flag, then opens the main screen.
    @Test
    public void fetchesServerDataThenOpensMain() throws Exception {
        // Row 1 is marked favourite before launch so the test can show that the downloaded content
        // replaces its title while the flag is kept.
        DatabaseHelper db = Fixture.installDatabase("UPDATE final_data SET favorite='1' WHERE final_id=1");
        AppServer server = Fixture.startServer();
        try {
            server.execute("UPDATE ad_settings SET admob_status='1', click_interval='5'");
            // Inserted with id 3, this row is expected to come back third and last, with the
            // package name in column 5 (the sixth value).
            server.execute("INSERT INTO own_apps VALUES (3, 'app', 'Dose Calc', 'https://example.com/dose', 'img', 'com.example.dose', 'Doses', '4.0')");
            server.execute("UPDATE final_data SET final_title='Napa Extra' WHERE final_id=1");
            SplashActivity splash = Fixture.start(SplashActivity.class, launch());
            // Read before Fixture.idle, so this name is set during launch; without a database the
            // second test sees "Example Studio" instead.
            assertEquals("Sample Pharma Studio", developer(splash));
            Fixture.idle();
            assertTrue(db.isAdmobEnabled());
            assertEquals(5, db.getClickInterval());
            Cursor apps = db.getOwnAds();
            assertEquals(3, apps.getCount());
            apps.moveToLast();
            assertEquals("com.example.dose", apps.getString(5));
            Cursor row = db.database.rawQuery("SELECT final_title FROM final_data WHERE final_id=1", null);
            row.moveToFirst();
            assertEquals("Napa Extra", row.getString(0));
            assertTrue(db.isFavorite("1"));
            Fixture.idleFor(3000);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    // Without a database file the downloaded flag is cleared, a default name shows, and main opens after exactly 3 s.
    @Test
    public void withoutDatabaseClearsFlagAndWaitsThreeSeconds() {
        MyApplication app = Fixture.app();
        // Set first, so the assertion below proves the splash cleared it.
        app.setDatabaseDownloaded(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch()).create();
        // Read between create() and start(), so the checks below time the wait from the end of
        // onCreate.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = controller.start().postCreate(null).resume().visible().get();
        Fixture.idle();
        assertFalse(app.isDatabaseDownloaded());
        assertEquals("Example Studio", developer(splash));
        // Lands one millisecond short of 3000: if the clock is already at created + 10, this
        // advances 2989 ms to created + 2999, and idleFor(1) then reaches exactly 3000.
        Fixture.idleFor(created + 2999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        Fixture.idleFor(1);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // With the server down the database keeps its settings and promo apps, and destroying the splash disposes the fetches.
    @Test
    public void failedFetchesLeaveDatabaseAlone() throws Exception {
        // Both tables read by dump() are changed locally first, so the snapshot holds this test's
        // own values.
        DatabaseHelper db = Fixture.installDatabase("UPDATE ad_settings SET click_interval='9'", "DELETE FROM own_apps WHERE id=2");
        String before = dump(db);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch()).setup();
        Fixture.idle();
        assertEquals(before, dump(db));
        // While the activity lives, its disposables stay undisposed even though the fetches
        // failed; only destroy() disposes them.
        assertFalse(controller.get().disposables.isDisposed());
        Fixture.idleFor(3000);
        controller.pause().stop().destroy();
        assertTrue(controller.get().disposables.isDisposed());
    }

    private static Intent launch() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("da.bd.drug.directory", SplashActivity.class.getName());
    }

    private static String developer(SplashActivity splash) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) splash.findViewById(R.id.Splash_DeveloperName)).getText());
    }

    private static String dump(DatabaseHelper db) {
        // Rows of ad_settings, then own_apps, with each column followed by '|' and each row by a
        // newline; SQL NULLs print as "null".
        StringBuilder out = new StringBuilder();
        for (String table : new String[]{"ad_settings", "own_apps"}) {
            Cursor cursor = db.database.rawQuery("SELECT * FROM " + table, null);
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    out.append(cursor.getString(i)).append('|');
                }
                out.append('\n');
            }
            cursor.close();
        }
        return out.toString();
    }
}
