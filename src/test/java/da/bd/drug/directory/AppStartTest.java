/*
 * Checks what the app sets up when it starts and the helpers its screens share through
 * BaseActivity. The first test depends on the runner having created MyApplication from the
 * manifest, and only idles the looper so that queued start-up work finishes. The second reads the
 * preference defaults before it writes anything. The third starts a real activity over the
 * installed sample database to reach the icon download, the wait dialog and the network check.
 * Each test goes through Fixture, which makes background work run inline.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;

import androidx.annotation.BaseActivity;
import androidx.annotation.MyApplication;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import garteto.MobileAdsInitializer;
import garteto.PushService;
import kotlin.sequences.AboutAppsActivity;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void startInitializesAdsAndPushFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The initializers record their state in callbacks posted to the main looper, so their
        // flags are only set once the looper has idled.
        Fixture.idle();
        MobileAdsInitializer ads = MobileAdsInitializer.getInstance();
        assertTrue(ads.initialized);
        assertNotNull(ads.status);
        assertTrue(ads.listeners.isEmpty());
        assertTrue(AudienceNetworkAds.initialized);
        assertTrue(PushService.initialized);
        assertEquals("00000000-0000-0000-0000-000000000000", PushService.appId);
        assertEquals("000000000000", PushService.senderId);
    }

    @Test
    public void preferencesHaveDefaultsAndReadBackSetValues() {
        MyApplication app = Fixture.app();
        // Colours are stored as the string form of a resource id, so the defaults are compared
        // with String.valueOf(R.color...) and not with colour ints.
        assertEquals(String.valueOf(R.color.colorPrimaryGreen), app.getThemePrimaryColor());
        assertEquals(String.valueOf(R.color.colorPrimaryIndigo), app.getBgColor());
        assertEquals(String.valueOf(R.color.white), app.getTextColor());
        assertEquals(16, app.getFontSize());
        assertEquals(16, app.getContentFontSize());
        assertEquals("LIST", app.getItemViewType());
        // A fresh app reports the database as not downloaded until setDatabaseDownloaded(true)
        // writes the flag, and both values read back what was last set.
        assertFalse(app.isDatabaseDownloaded());
        app.setDatabaseDownloaded(true);
        app.setItemViewType("GRID");
        assertTrue(app.isDatabaseDownloaded());
        assertEquals("GRID", app.getItemViewType());
    }

    @Test
    public void baseActivityHelpers() throws Exception {
        Fixture.installDatabase();
        MyApplication app = Fixture.app();
        BaseActivity activity = Fixture.start(AboutAppsActivity.class, new Intent(app, AboutAppsActivity.class));
        // Port 1 refuses the connection, so a failed download returns the android_app_icon_code
        // string resource instead of throwing.
        assertEquals(activity.getString(R.string.android_app_icon_code), activity.urlToBase64Icon("http://127.0.0.1:1/x.png"));
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable-nodpi/ic_launcher.png").toPath());
        // Port 0 lets the OS pick a free port, which is read back through getAddress().getPort()
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            // The result is Base64 text of the body. Decoding it and matching the first 8 bytes
            // against the PNG signature shows the image bytes were encoded unchanged.
            byte[] out = Base64.decode(activity.urlToBase64Icon("http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png"), Base64.DEFAULT);
            assertEquals(Arrays.toString(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}), Arrays.toString(Arrays.copyOf(out, 8)));
        } finally {
            server.stop(0);
        }
        // The same dialog is shown twice in a row, yet ShadowDialog must list that instance only
        // once, so a second show must not open another dialog.
        activity.showWaitDialog();
        activity.showWaitDialog();
        assertTrue(activity.waitDialog.isShowing());
        assertEquals(1, Collections.frequency(ShadowDialog.getShownDialogs(), activity.waitDialog));
        // A second hide on a dialog that is already hidden must not throw.
        activity.hideWaitDialog();
        activity.hideWaitDialog();
        assertFalse(activity.waitDialog.isShowing());
        assertTrue(activity.isNetworkConnected());
        // With no active network info, isNetworkConnected reports false, while Robolectric's
        // default network reads as connected.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkConnected());
        // A null list and a RecyclerView with no layout manager both give 0, not an exception.
        assertEquals(0, BaseActivity.findLastVisiblePosition(null));
        assertEquals(0, BaseActivity.findLastVisiblePosition(new RecyclerView(activity)));
    }
}
