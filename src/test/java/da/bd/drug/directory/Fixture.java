/*
 * Holds the steps every test shares. app() must run before anything reaches AsyncTask, Rx io or
 * ApiClient: it makes AsyncTasks and io work run on the calling thread and drops the cached
 * Retrofit instance. installDatabase and databaseFile call it again, which only resets these
 * hooks. start and next drive activities through Robolectric and then idle the paused main looper,
 * so work they posted has run when they return.
 */
package da.bd.drug.directory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import garteto.ApiClient;
import garteto.DatabaseHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared test steps: the app, its database built from the sample SQL, the server stand-in, and activities
 * started from the intents the app sends. AsyncTasks and Rx io work run on the calling thread.
 */
public final class Fixture {
    public static final int PORT = 8765;

    public static MyApplication app() {
        // With this executor an AsyncTask's background part runs inside execute(), and its result,
        // posted to the main looper, is applied at the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clearing the static instance makes the next ApiClient use build a new client, so a
        // client built in one test is not used in the next.
        ApiClient.retrofit = null;
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** database.db from the sample SQL, marked downloaded; each SQL statement is then run on it. */
    public static DatabaseHelper installDatabase(String... sql) throws Exception {
        MyApplication app = app();
        // The file is built at the path the app opens before the flag is set, so DatabaseHelper
        // opens the sample data and not an empty database.
        AppServer.buildDatabase(app.getDatabasePath("database.db"));
        app.setDatabaseDownloaded(true);
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        helper.open();
        for (String statement : sql) {
            // The extra statements run after open(), on the same connection the app's queries use,
            // so the screens see the added or changed rows.
            helper.database.execSQL(statement);
        }
        return helper;
    }

    /** From here on AsyncTasks wait in the returned list until the test runs them. */
    public static List<Runnable> deferTasks() {
        List<Runnable> tasks = new ArrayList<>();
        // This executor stays in place until app() is called again and sets the inline one back.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    public static AppServer startServer() throws Exception {
        // Each server writes its database into a new temporary directory, so runs never share a
        // file; PORT is fixed, so only one server can run at a time.
        return new AppServer(PORT, Files.createTempDirectory("server").resolve("database.db").toFile());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and the idle
        // afterwards runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** The activity the given one started last, started in its turn. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or another class was, and shows the intent that came
        // instead.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    public static File databaseFile() {
        return app().getDatabasePath("database.db");
    }
}
