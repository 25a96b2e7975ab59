/*
 * Robolectric tests of the app's ad flows. Each test installs the test database with ad_settings
 * changed by SQL, opens screens with the extras they read, and checks banners, native ad
 * placement, the ads shown on row clicks and next presses, and the rewarded ad reload. Checks go
 * through the views, adapter lists and ad state that the activities expose. Later sections of a
 * test change ad_settings on the same database and open fresh screens, so each section sees the
 * new settings.
 */
package da.bd.drug.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garteto.AdBannerHolder;
import garteto.AdmobNativeAd;
import garteto.ContentAdapter;
import garteto.ContentItem;
import garteto.ContentItem2;
import garteto.DatabaseHelper;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.Related_ContentActivity;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SubCategoryActivity;

@RunWith(AppTestRunner.class)
public class AdFlowsTest {
    /**
     * The promo app names the test database's own_apps table is expected to hold; every promo
     * banner title and promo dialog must show one of them.
     */
    private static final List<String> PROMOS = Arrays.asList("Pill Reminder", "First Aid Guide");

    /** n more brands of main 1, sub 1 sharing description 'd1'. */
    private static String brands(int n) {
        // A recursive CTE counts x from 1 to n and inserts one final_data row per x with id 100+x,
        // so brands(40) adds rows 101 to 140, all with description 'd1'.
        return "WITH RECURSIVE c(x) AS (SELECT 1 UNION ALL SELECT x+1 FROM c WHERE x<" + n + ") INSERT INTO final_data"
                + " SELECT 100+x, 100+x, 1, 1, 'Brand'||x, 'Tablet', 'pill', 'd1', 'Paracetamol', 'Paracetamol', 'Co', '1.00', '0' FROM c";
    }

    private static <T extends BaseActivity> T open(Class<T> type) {
        Intent intent = new Intent();
        // Each screen gets the extras its onCreate reads; any other type, such as
        // SearchAllActivity2, gets an intent with none.
        if (type == SubCategoryActivity.class) {
            intent.putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Allopathic");
        } else if (type == Related_ContentActivity.class) {
            intent.putExtra("FINAL_DESCRIPTION", "d1").putExtra("GENERIC_NAME", "Paracetamol");
        } else if (type == ContentDisplayActivity.class) {
            intent.putExtra("MAIN_ID", "1").putExtra("SUB_ID", "1").putExtra("ACTIVITY", "FINAL_CONTENT")
                    .putExtra("FILTER_DATA", "").putExtra("CURRENT_POSITION", 0);
        }
        return Fixture.start(type, intent);
    }

    private static String text(Object holder, int id) {
        // holder is either a shown Dialog or an activity, since both banners on screens and promo
        // dialogs are checked by view id.
        View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((BaseActivity) holder).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static List<Object> items(BaseActivity activity) {
        // The adapter's items are the list the screen fills with content rows and native ads, in
        // display order.
        return ((ContentAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).items;
    }

    /** Ads exactly at 6, 13, 20 ..., taken from ads in order and starting over; content rows elsewhere. */
    private static void placed(List<Object> items, List<?> ads, int count, int rows) {
        // count is the number of distinct ads loaded, and the slots cycle through them: with 5 ads
        // and 7 slots, the last two slots hold ads 0 and 1 again.
        assertEquals(count, ads.size());
        int k = 0;
        for (int i = 0; i < items.size(); i++) {
            // Positions 6, 13, 20 and so on must hold the very ad object from ads, checked by
            // identity rather than equality.
            if (i % 7 == 6) {
                assertSame("slot " + i, ads.get(k++ % count), items.get(i));
            } else {
                assertTrue("row " + i, items.get(i) instanceof ContentItem2 || items.get(i) instanceof ContentItem);
            }
        }
        // k ends as the number of ad slots, so 42 rows give 49 items, 7 of them ads.
        assertEquals(rows + k, items.size());
    }

    /** The row at position, laid out and bound. */
    private static View bound(BaseActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolling alone creates no views; measuring and laying out in a 1000 by 1000 box makes
        // the RecyclerView create and bind the holder, which would otherwise be null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent click(Related_ContentActivity activity, int position) {
        // getNextStartedActivity returns null when the click started nothing; the tests read that
        // as an ad or promo shown in place of the row.
        bound(activity, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The promo dialogs shown so far, showing a promo app's name. */
    private static List<Dialog> promos() {
        List<Dialog> promos = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only promo dialogs contain Ads_AppName, so other dialogs are skipped; earlier promos
            // remain in the shown list, so counts add up across one test.
            if (dialog.findViewById(R.id.Ads_AppName) != null) {
                assertTrue(dialog.isShowing());
                assertTrue(PROMOS.contains(text(dialog, R.id.Ads_AppName)));
                promos.add(dialog);
            }
        }
        return promos;
    }

    private static void next(ContentDisplayActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.nextBtn).performClick();
        }
    }

    // A failed Facebook banner falls back to the promo banner on every screen; a loaded one, an AdMob one or none stay put.
    @Test
    public void bannersFollowTheAdSettings() throws Exception {
        // With Facebook on and an empty banner id the banner load fails; after a second of idling,
        // every screen has hidden the Facebook container and shown the promo banner.
        DatabaseHelper db = Fixture.installDatabase("UPDATE ad_settings SET facebook_status='1', facebook_banner_id=''");
        for (Class<? extends BaseActivity> screen : Arrays.asList(SubCategoryActivity.class, Related_ContentActivity.class,
                SearchAllActivity2.class, ContentDisplayActivity.class)) {
            BaseActivity a = open(screen);
            Fixture.idleFor(1000);
            assertEquals(screen.getSimpleName(), View.GONE, a.findViewById(R.id.fan_banner_view_container).getVisibility());
            assertEquals(screen.getSimpleName(), View.VISIBLE, a.findViewById(R.id.Own_Banner).getVisibility());
            assertTrue(PROMOS.contains(text(a, R.id.BannerTitle)));
        }
        db.database.execSQL("UPDATE ad_settings SET facebook_banner_id='fb-banner-placement'");
        BaseActivity a = open(SubCategoryActivity.class);
        ViewGroup fan = a.findViewById(R.id.fan_banner_view_container);
        assertEquals(View.VISIBLE, fan.getVisibility());
        // With a placement id the load succeeds, and the container's first child holds exactly one
        // banner view.
        assertEquals(1, ((ViewGroup) fan.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.Own_Banner).getVisibility());

        // With AdMob on instead, the AdMob container holds one visible AdBannerHolder and the
        // promo banner stays hidden.
        db.database.execSQL("UPDATE ad_settings SET facebook_status='0', admob_status='1'");
        a = open(Related_ContentActivity.class);
        ViewGroup admob = a.findViewById(R.id.admob_banner_view_container);
        assertEquals(1, admob.getChildCount());
        assertTrue(admob.getChildAt(0) instanceof AdBannerHolder);
        assertEquals(View.VISIBLE, admob.getChildAt(0).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.Own_Banner).getVisibility());

        // With every network and own ads off, no banner of any kind is added or shown.
        db.database.execSQL("UPDATE ad_settings SET admob_status='0', own_ads_status='0'");
        a = open(SearchAllActivity2.class);
        assertEquals(View.GONE, a.findViewById(R.id.Own_Banner).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.admob_banner_view_container)).getChildCount());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fan_banner_view_container)).getChildCount());
    }

    // A failed interstitial load is tried again on each error; the screen still opens and no ad is loaded.
    // Robolectric's @Test timeout only interrupts, which a busy looper never sees: the looper is bounded by tasks.
    @Test
    public void emptyInterstitialIdLetsTheScreenOpen() throws Exception {
        Fixture.installDatabase("UPDATE ad_settings SET facebook_status='1', facebook_interstitial_id=''");
        ActivityController<SubCategoryActivity> screen = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent().putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Allopathic")).create();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 1000 queued tasks. If each failure queued another attempt due at once, the
        // looper would never go idle and this assertion would fail instead of hanging.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        // The screen finishes opening after the retries settle, and five more seconds still leave
        // no ad loaded.
        screen.start().resume().visible();
        Fixture.idleFor(5000);
        assertFalse(screen.get().interstitialAd.isAdLoaded());
    }

    // Native ads of each network: one at the end of a short list, else after every six rows, repeating when short of ads;
    // an ad row shows the texts its ad has.
    @Test
    public void nativeAdsArePlacedAfterEverySixRows() throws Exception {
        // The 40 added brands, with the rows already in the database, give the related and search
        // lists their content; Facebook native ads are on.
        DatabaseHelper db = Fixture.installDatabase(brands(40), "UPDATE ad_settings SET facebook_status='1'");
        List<Object> sub = items(open(SubCategoryActivity.class));
        // Two sub-categories are fewer than six rows, so the single ad goes at the end, at index
        // 2.
        assertEquals(3, sub.size());
        assertTrue(sub.get(2) instanceof NativeAd);
        Related_ContentActivity related = open(Related_ContentActivity.class);
        // 42 rows take 7 ad slots, and Facebook loaded 7 ads, one per slot.
        placed(related.contentItems, related.nativeAdsManager.ads, 7, 42);
        // Position 6 is the first ad slot; its bound Facebook row must show the ad's body and
        // social context.
        View fbRow = bound(related, 6);
        assertEquals(View.VISIBLE, fbRow.findViewById(R.id.native_ad_body).getVisibility());
        assertEquals(View.VISIBLE, fbRow.findViewById(R.id.native_ad_social_context).getVisibility());
        SearchAllActivity2 all = open(SearchAllActivity2.class);
        // 48 rows take 8 slots, filled by 8 Facebook ads.
        placed(all.items, all.mNativeAdsManager.ads, 8, 48);

        db.database.execSQL("UPDATE ad_settings SET facebook_status='0', admob_status='1'");
        sub = items(open(SubCategoryActivity.class));
        assertEquals(3, sub.size());
        assertTrue(sub.get(2) instanceof AdmobNativeAd);
        related = open(Related_ContentActivity.class);
        // AdMob loads only 5 ads here, so slots 41 and 48 reuse the first two.
        placed(related.contentItems, related.admobNativeAds, 5, 42);
        assertEquals(View.VISIBLE, bound(related, 6).findViewById(R.id.ad_call_to_action).getVisibility());
        all = open(SearchAllActivity2.class);
        placed(all.items, all.admobNativeAds, 5, 48);
        // Slot 41 is the sixth slot (k = 5), and 5 % 5 wraps to the first ad, whose number is 1.
        assertEquals(1, ((AdmobNativeAd) all.items.get(41)).number);
    }

    // Every third row click shows a ready AdMob or Facebook ad, else the promo dialog, else (own ads off or no promo
    // apps) opens the row.
    @Test
    public void everyThirdRowClickShowsAnAdInstead() throws Exception {
        DatabaseHelper db = Fixture.installDatabase("UPDATE ad_settings SET admob_status='1'");
        Related_ContentActivity a = open(Related_ContentActivity.class);
        // The first two clicks open their rows; the third is the one that shows an ad instead.
        assertNotNull(click(a, 0));
        assertNotNull(click(a, 1));
        // The AdMob rewarded ad is ready before the third click and no longer loaded after it,
        // because it was shown in place of the row.
        assertTrue(a.isRewardAvailable());
        assertNull(click(a, 0));
        assertFalse(a.interstitialManager.core.service.loaded);

        db.database.execSQL("UPDATE ad_settings SET admob_status='0', facebook_status='1'");
        a = open(Related_ContentActivity.class);
        // With AdMob off, Facebook's interstitial takes the same third turn and is used up.
        click(a, 0);
        click(a, 1);
        assertTrue(a.isInterstitialLoaded());
        assertNull(click(a, 0));
        assertFalse(a.interstitialAd.isAdLoaded());

        db.database.execSQL("UPDATE ad_settings SET facebook_status='0'");
        a = open(Related_ContentActivity.class);
        click(a, 0);
        click(a, 1);
        // With no network ad ready, the third click shows the promo dialog; the first two clicks
        // showed none.
        assertEquals(0, promos().size());
        assertNull(click(a, 0));
        assertEquals(1, promos().size());

        db.database.execSQL("UPDATE ad_settings SET own_ads_status='0'");
        a = open(Related_ContentActivity.class);
        click(a, 0);
        // Clicks are counted, not distinct rows, so clicking row 0 twice still makes the click on
        // row 1 the third.
        click(a, 0);
        Intent intent = click(a, 1);
        assertEquals(ContentDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // With own ads off, the third click opens the detail screen at the clicked position; the
        // promo count stays 1 from the earlier section's dialog.
        assertEquals(1, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals(1, promos().size());

        db.database.execSQL("UPDATE ad_settings SET own_ads_status='1'");
        // Own ads on but no promo apps gives the same result as own ads off.
        db.database.execSQL("DELETE FROM own_apps");
        a = open(Related_ContentActivity.class);
        click(a, 0);
        click(a, 0);
        assertEquals(1, click(a, 1).getIntExtra("CURRENT_POSITION", -1));
        assertEquals(1, promos().size());
    }

    // Next moves on every press but the (interval + 3)-th, which shows the promo dialog or a ready ad and stays put.
    @Test
    public void nextButtonTriesAnAdAfterTheInterval() throws Exception {
        DatabaseHelper db = Fixture.installDatabase(brands(10));
        ContentDisplayActivity a = open(ContentDisplayActivity.class);
        // Five presses move from position 0 to 5, shown one-based as 6.
        next(a, 5);
        assertEquals("6", a.positionCounter.getText().toString());
        // The sixth press shows the promo dialog and leaves the position unchanged; the seventh
        // moves on again.
        next(a, 1);
        assertEquals("6", a.positionCounter.getText().toString());
        assertEquals(1, promos().size());
        next(a, 1);
        assertEquals("7", a.positionCounter.getText().toString());

        db.database.execSQL("UPDATE ad_settings SET admob_status='1'");
        a = open(ContentDisplayActivity.class);
        // With AdMob on, the sixth press shows the ready rewarded ad instead, and no new promo
        // dialog appears over it.
        next(a, 5);
        assertTrue(a.isRewardAvailable());
        next(a, 1);
        assertFalse(a.interstitialManager.core.service.loaded);
        assertEquals("6", a.positionCounter.getText().toString());
        assertEquals("no promo over the shown ad", 1, promos().size());
    }

    // The rewarded ad loads, reloads after being shown, and a failed load switches to the Facebook interstitial.
    @Test
    public void rewardedAdReloadsOrFallsBackToTheInterstitial() throws Exception {
        DatabaseHelper db = Fixture.installDatabase("UPDATE ad_settings SET admob_status='1'");
        SearchAllActivity2 a = open(SearchAllActivity2.class);
        assertTrue(a.isRewardAvailable());
        // Showing the rewarded ad consumes it; idling lets the reload finish, and no Facebook
        // interstitial is created while AdMob succeeds.
        a.interstitialManager.show();
        assertFalse(a.isRewardAvailable());
        Fixture.idle();
        assertTrue(a.isRewardAvailable());
        assertNull(a.interstitialAd);

        // An empty reward id makes the rewarded load fail, and the screen falls back to a loaded
        // Facebook interstitial instead.
        db.database.execSQL("UPDATE ad_settings SET admob_reward_id=''");
        a = open(SearchAllActivity2.class);
        assertFalse(a.isRewardAvailable());
        assertEquals("fb-interstitial-placement", a.interstitialAd.placementId);
        assertTrue(a.isInterstitialLoaded());
    }
}
