/*
 * Shows a paged list of database rows that share the description passed in by the calling screen,
 * optionally narrowed by a search query, with native ads mixed in among the rows. onCreate reads
 * the intent extras, opens the two helpers, chooses an ad network and starts LoadDataTask, which
 * fills contentItems, requests native ads on a first online load and sets a new ContentAdapter.
 * Scrolling to the last loaded slot advances offset and runs LoadMoreTask, which reads the next
 * page into pendingItems, mixes in ads already on hand and appends the page to the adapter. A
 * search, debounced by one second, resets offset, insertedAdCount and the list, then reloads
 * through LoadDataTask. offset, pageSize, filterData and insertedAdCount are shared by loadRows,
 * both tasks and the scroll listener.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import da.bd.drug.directory.R;
import garteto.AdBannerHolder;
import garteto.AdImpressionCallback;
import garteto.AdImpressionListener;
import garteto.AdInserter;
import garteto.AdLoadCallback;
import garteto.AdLoadListener2;
import garteto.AdLoaderBuilder;
import garteto.AdLoaderCallback;
import garteto.AdLoaderFactory;
import garteto.AdLoaderInterface;
import garteto.AdMobInterstitial;
import garteto.AdRequestBuilder;
import garteto.AdRequestParams;
import garteto.AdsSdk;
import garteto.AdsSdkHolder;
import garteto.AdmobNativeAd;
import garteto.BannerLayoutRunnable;
import garteto.ContentAdapter;
import garteto.ContentItem2;
import garteto.DatabaseHelper;
import garteto.FavoriteHelper;
import garteto.NativeAdCallback;
import garteto.NativeAdsManagerCallback;
import garteto.Preconditions;

/**
 * Acts as the search-text listener and as both adapter listeners, so the same instance is handed
 * to ContentAdapter twice.
 */
public class Related_ContentActivity extends BaseActivity implements SearchView.OnQueryTextListener, ContentAdapter.ItemActionListener, ContentAdapter.FavoriteListener {

    /**
     * Rows and ads in display order for the first page of the current search; ContentAdapter is
     * built over this list, while later pages are appended through adapter.items instead.
     */
    public ArrayList<Object> contentItems = new ArrayList();

    /**
     * Next page of rows collected by LoadMoreTask on its background thread; the scroll listener
     * clears it before each run, so it only ever holds one page plus the ads mixed into it.
     */
    public ArrayList<Object> pendingItems = new ArrayList();

    public ContentAdapter adapter;
    public DatabaseHelper databaseHelper;
    /**
     * Debounce timer for search typing; each keystroke cancels the previous timer before starting
     * a new one.
     */
    public CountDownTimer searchTimer;
    public String mainTitle = "";
    public String finalDescription = "";
    public String genericName = "";
    /**
     * Lower-cased search text handed to getRelatedContents; stays empty until the first search
     * finishes.
     */
    public String filterData = "";
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FavoriteHelper favoriteHelper;
    public SearchView searchView;
    /**
     * Row offset of the newest page loaded; advanced by pageSize in the scroll listener and reset
     * to 0 by a search.
     */
    public int offset = 0;
    /**
     * Rows per page; both tasks set it back to 50 in onPreExecute, before loadRows reads it.
     */
    public int pageSize = 50;
    /**
     * Ads inserted since the last search reset; the scroll listener adds it to the row count
     * because each ad takes up an adapter position.
     */
    public int insertedAdCount = 0;
    public static final int START_POSITION = 0;
    public int adPosition = 0;
    /**
     * Row clicks since the last ad or promo; ContentAdapter counts them.
     */
    public int clickCount = 0;
    /**
     * The ACTIVITY handed to ContentDisplayActivity, naming the branch that lists these rows.
     */
    public String activityType = "RELATED";
    /**
     * The newest list load; a search cancels it, so only the newest fills the list.
     */
    public LoadDataTask loadTask;

    public FrameLayout admobBannerContainer;
    public AdView fanBannerView;

    //custom banner
    public LinearLayout ownBannerLayout;
    public ImageView bannerImage;
    public TextView bannerTitle;
    public TextView bannerDescription;

    public AdBannerHolder adBannerHolder;

    /**
     * Wrapper around the native-ad loader made in loadAdmobNativeAds; null until that runs or when
     * creating the loader throws. LoadMoreTask mixes in AdMob ads only when this is non-null and
     * not loading.
     */
    public AdMobInterstitial adMobInterstitial;
    /**
     * Loaded AdMob native ads read by insertAdmobAds and LoadMoreTask; cleared at the start of
     * every loadAdmobNativeAds call.
     */
    public List<AdmobNativeAd> admobNativeAds = new ArrayList<>();
    public String admobUnitId;
    public String fbPlacementId;
    public NativeAdsManager nativeAdsManager;
    /**
     * Loaded Facebook native ads, cleared before each new request that LoadDataTask makes.
     */
    public ArrayList<NativeAd> fbNativeAds = new ArrayList<>();

    /**
     * "FB", "ADMOB" or empty; set once in onCreate, with Facebook chosen when both networks are
     * enabled. Empty means no native ads are requested or mixed in.
     */
    public String adNetwork = "";

    public static void insertFacebookAds(Related_ContentActivity activity) {
        // Halts any scroll in progress before the list changes underneath it.
        activity.recyclerView.stopScroll();
        if (activity.fbNativeAds.size() > 0) {
            int adIndex = 0;

            // With six rows or fewer, a single ad, always the first one loaded, is appended at the
            // end.
            if (activity.contentItems.size() <= 6) {
                activity.contentItems.add(activity.contentItems.size(), activity.fbNativeAds.get(0));
                activity.insertedAdCount = activity.insertedAdCount + 1;
            } else {
                // Slots start at index 6 and step by 7, and the bound is re-read on every pass, so
                // the list growing during the loop can add slots. With 14 items, i takes 6 and
                // then 13.
                for (int i = 6; i <= activity.contentItems.size(); i = i + 7) {
                    adIndex = AdInserter.insertFacebookAd(
                            activity.fbNativeAds,
                            adIndex,
                            activity.contentItems,
                            i, adIndex, 1);

                    // Wrapping the ad index back to 0 cycles the loaded ads when there are more
                    // slots than ads.
                    if (adIndex == activity.fbNativeAds.size()) {
                        adIndex = 0;
                    }
                    activity.insertedAdCount = activity.insertedAdCount + 1;
                }
            }

            // One full refresh after every insertion, instead of one per ad.
            activity.adapter.notifyDataSetChanged();
        }
    }


    /**
     * Same scheme as insertFacebookAds, but the short-list cutoff is below six rows and slot
     * indices must be strictly inside the list, so an ad is never placed at the very end in the
     * loop.
     */
    public static void insertAdmobAds(Related_ContentActivity activity) {
        activity.recyclerView.stopScroll();
        if (activity.admobNativeAds.size() > 0) {
            int adShownAtIndex = 0;

            if (activity.contentItems.size() < 6) {
                activity.contentItems.add(activity.contentItems.size(), activity.admobNativeAds.get(0));
                activity.insertedAdCount = activity.insertedAdCount + 1;
            } else {
                for (int i = 6; i < activity.contentItems.size(); i = i + 7) {
                    adShownAtIndex = AdInserter.insertAdmobAd(
                            activity.admobNativeAds,
                            adShownAtIndex,
                            activity.contentItems,
                            i, adShownAtIndex, 1);

                    if (adShownAtIndex == activity.admobNativeAds.size()) {
                        adShownAtIndex = 0;
                    }

                    activity.insertedAdCount = activity.insertedAdCount + 1;

                }
            }

            activity.adapter.notifyDataSetChanged();

        }
    }

    /***
     *
     * Load AdMob native ads to mix into the list
     */

    public static void loadAdmobNativeAds(final Related_ContentActivity activity) {
        // One ad per six rows, kept between 1 and 5: 40 rows give 6, so 5; 17 give 2; 4 give 0, so
        // 1.
        int limit = activity.contentItems.size() / 6;
        if (limit >= 5) {
            limit = 5;
        } else if (limit == 0) {
            limit = 1;
        }


        // Ads from an earlier request are dropped before new ones are asked for.
        activity.admobNativeAds.clear();


        String adUnitId = activity.admobUnitId;

        Preconditions.checkNotNull(activity, "context cannot be null");
        // The SDK comes from a process-wide holder; requireNonNull fails here, before a builder is
        // made, if it is absent.
        AdsSdk sdk = AdsSdkHolder.instance.sdk;
        AdLoaderCallback adLoaderCallback = new AdLoaderCallback();
        Objects.requireNonNull(sdk);

        AdLoaderInterface adLoader = (AdLoaderInterface) new AdLoaderBuilder(sdk, activity, adUnitId, adLoaderCallback)
                .build(activity, false);

        AdImpressionCallback adImpressionCallback = new AdImpressionCallback(activity);
        try {
            adLoader.addImpressionListener(new AdImpressionListener(adImpressionCallback));
        } catch (RemoteException e) {
            // ignored
        }

        AdLoadCallback adLoadCallback = new AdLoadCallback(activity);
        try {
            adLoader.addLoadListener(new AdLoadListener2(adLoadCallback));
        } catch (RemoteException e) {
            // ignored
        }

        AdMobInterstitial adMobInterstitial;

        try {
            adMobInterstitial = new AdMobInterstitial(activity, adLoader.createLoader());
        } catch (RemoteException e) {
            adMobInterstitial = null;
        }

        // Stored even when null, so LoadMoreTask sees the failure and skips AdMob mixing.
        activity.adMobInterstitial = adMobInterstitial;
        // With no loader there is nothing to request the ads from.
        if (adMobInterstitial == null) {
            return;
        }

        AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
        adRequestBuilder.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequestParams adRequest = new AdRequestParams(adRequestBuilder);

        try {
            // limit is passed as the number of ads to request; a RemoteException here simply
            // leaves no ads loaded.
            adMobInterstitial.loader.loadAds(
                    AdLoaderFactory.createAdRequest(adMobInterstitial.context, adRequest), limit);
        } catch (RemoteException e) {
            // ignored
        }
    }


    @Override
    public void onBackPressed() {
        // Hands back navigation to the dispatcher, so any registered back callbacks run first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_content);

        LinearLayout rootLayout = findViewById(R.id.llView);
        // The stored background color is a numeric string parsed into a color resource id; a value
        // that is not numeric throws NumberFormatException here.
        rootLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBgColor())));

        // Without extras the three fields keep their empty defaults; if extras exist but a key is
        // absent, getString returns null and replaces the default.
        if (getIntent().getExtras() != null) {
            mainTitle = getIntent().getExtras().getString("MAIN_TITLE");
            finalDescription = getIntent().getExtras().getString("FINAL_DESCRIPTION");
            genericName = getIntent().getExtras().getString("GENERIC_NAME");
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(genericName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both helpers are opened once here and serve every later query, including those run from
        // the task threads.
        databaseHelper = DatabaseHelper.getInstance(this);
        databaseHelper.open();

        favoriteHelper = FavoriteHelper.getInstance(this);
        favoriteHelper.open();


        if (databaseHelper.getFacebookApi().length() > 0) {
            Integer.parseInt(databaseHelper.getFacebookApi());
        }




        this.admobUnitId = databaseHelper.getAdmobNativeId();
        this.fbPlacementId = databaseHelper.getFacebookNativeId();

        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The Facebook interstitial id is stored in adUnitId.
        adUnitId = databaseHelper.getFacebookInterstitialId();


        // Chooses the network for native ads in the list; Facebook wins when both are enabled.
        if (databaseHelper.isFacebookEnabled()) {
            adNetwork = "FB";
        } else if (databaseHelper.isAdmobEnabled()) {
            adNetwork = "ADMOB";
        }


        // The full-screen ad checks AdMob first, so when both networks are on, native ads come
        // from Facebook and the reward ad from AdMob.
        if (databaseHelper.isAdmobEnabled()) {
            initRewardAd(databaseHelper.getAdmobRewardId());
        } else if (databaseHelper.isFacebookEnabled()) {
            loadInterstitial(databaseHelper.getFacebookInterstitialId());
        }


        // Without a downloaded database no load runs, so no adapter is set and the list stays
        // empty.
        if (app.isDatabaseDownloaded()) {
            loadTask = (LoadDataTask) new LoadDataTask().execute(new String[]{""});
        }

        // Reacts to scroll-state changes, not to every scrolled pixel, so paging is checked when a
        // scroll starts, settles or stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisiblePosition = BaseActivity.findLastVisiblePosition(recyclerView);
                int nextOffset = offset + pageSize;
                int limit = nextOffset + insertedAdCount;
                // Paging fires only when the last visible position equals exactly the last slot
                // of what is loaded, counting ads. With offset 0, pageSize 50 and 3 ads inserted,
                // the limit is 53 and the next page loads when position 52 shows.
                if (lastVisiblePosition == limit - 1) {
                    offset = nextOffset;
                    pendingItems.clear();
                    new LoadMoreTask().execute(new String[]{""});
                }
            }
        });

        // Banners load only when online: an AdMob banner, otherwise a Facebook banner, otherwise
        // the app's own banner.
        if (isNetworkConnected()) {

            if (databaseHelper.isAdmobEnabled()) {
                if (databaseHelper.isAdmobEnabled()) {
                    admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                    // Posted, so it runs later on the UI thread rather than inside onCreate.
                    admobBannerContainer.post(new BannerLayoutRunnable(this));
                }
            } else if (databaseHelper.isFacebookEnabled()) {
                loadFanBanner();
            } else {
                loadOwnBanner();
            }
        }
    }

    /***
    Open Content list with main ID
     **/

    public final void openContentDisplay(String main_category_id, String subCategoryID, String finalID, int pos) {

        startActivity(new Intent(this, ContentDisplayActivity.class).
                putExtra("MAIN_ID", main_category_id).
                putExtra("MAIN_TITLE", mainTitle).
                putExtra("SUB_ID", subCategoryID).
                putExtra("FINAL_ID", finalID).
                putExtra("CURRENT_POSITION", pos).
                putExtra("FILTER_DATA", filterData).
                putExtra("FINAL_DESCRIPTION", finalDescription).
                putExtra("ACTIVITY", activityType)
        );
    }

    /**
     * One page of the listed rows: the brands sharing finalDescription.
     */
    public Cursor loadRows() {
        // Reads offset, pageSize and filterData at the moment of the call; both tasks call it from
        // their background threads, so those fields should only change before a task starts.
        return databaseHelper.getRelatedContents(finalDescription, offset, pageSize, filterData);
    }

    /**
     * Shows a 50-dp Facebook banner; on a load error, or when Facebook is disabled, it hides the
     * container and falls back to the app's own banner.
     */
    public final void loadFanBanner() {
        if (databaseHelper.isFacebookEnabled()) {

            fanBannerView = new AdView(this, databaseHelper.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

            LinearLayout fanBannerContainer = findViewById(R.id.fan_banner_view_container);
            fanBannerContainer.addView(fanBannerView);

            AdListener adListener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    fanBannerContainer.setVisibility(View.GONE);
                    loadOwnBanner();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is shown only after an ad has actually loaded.
                    fanBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };


            // Request an ad

            AdView.AdViewLoadConfig loadAdConfig = fanBannerView.buildLoadAdConfig().withAdListener(adListener).build();

            // Loading is asynchronous; the listener above handles the result later.
            fanBannerView.loadAd(loadAdConfig);
        } else {
            loadOwnBanner();
        }

    }

    /**
     * Picks one of the app's own ads at random and shows it only when the advertised package is
     * not installed. A status of "0" disables it entirely.
     */
    public final void loadOwnBanner() {

        if (isNetworkConnected()) {
            if (databaseHelper.getOwnAdsStatus().equals("0")) {
                // No Banner Ad

            } else {

                Cursor cursor = databaseHelper.getOwnAds();
                // Random.nextInt throws on a bound of zero, so an empty cursor is closed and the
                // method returns early.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return;
                }
                // Uniform index in [0, count); with three ads the pick is 0, 1 or 2.
                int randomBanner = new Random().nextInt(cursor.getCount());

                cursor.moveToPosition(randomBanner);

                ownBannerLayout = findViewById(R.id.Own_Banner);
                bannerImage = findViewById(R.id.Banner_Image);
                bannerTitle = findViewById(R.id.BannerTitle);
                bannerDescription = findViewById(R.id.BannerDescription);


                // Column 5 holds the package name; getPackageInfo throws NameNotFoundException
                // when that package is not installed.
                String bannerPackage = cursor.getString(5);

                // show banner for uninstall apps only
                boolean isInstalled = false;
                PackageManager packageManager = getPackageManager();
                try {
                    packageManager.getPackageInfo(bannerPackage, PackageManager.GET_ACTIVITIES);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstalled = false;
                }

                if (!isInstalled) {


                    ownBannerLayout.setVisibility(View.VISIBLE);

                    String image = cursor.getString(4);
                    // Column 4 holds the image as Base64; if the bytes do not decode,
                    // decodeByteArray returns null and the image view is left empty.
                    byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                    bannerImage.setImageBitmap(bitmap);

                    bannerTitle.setText(cursor.getString(2));
                    // A marquee scrolls only on a selected single-line TextView, so all three
                    // settings are needed.
                    bannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    bannerTitle.setSelected(true);
                    bannerTitle.setSingleLine(true);

                    bannerDescription.setText(cursor.getString(6));

                    // The cursor stays open because this listener reads column 5 again when the
                    // banner is tapped.
                    ownBannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                // Tries the store app's market scheme first; if no activity
                                // handles it, the web store address is used instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cursor.getString(5))));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, AdInserter.buildPlayStoreUri(cursor, 5, AdInserter.createUrlBuilder("http://play.google.com/store/apps/details?id="))));
                            }

                        }
                    });
                    // Returns without closing the cursor, since the click listener still needs it.
                    return;

                } else {
                    // An installed package hides the banner, and the cursor is no longer needed.
                    ownBannerLayout.setVisibility(View.GONE);
                    cursor.close();
                }

            }

            databaseHelper.getFacebookApi().length();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the search action to the system searchable config and to this activity's query
        // callbacks.
        getMenuInflater().inflate(R.menu.sub_category, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Waits one second after the last change before searching. Typing "a" then "ab" within a
     * second cancels the first timer, so only "ab" runs. Returning true marks the change as
     * handled.
     */
    @Override
    public boolean onQueryTextChange(final String query) {
        if (this.searchTimer != null) {
            this.searchTimer.cancel();
        }
        this.searchTimer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
                // A new search restarts paging from the first row and clears the ad count, so the
                // scroll limit matches the new list.
                offset = 0;
                insertedAdCount = 0;
                // Lower-cased with the default locale before it reaches the query.
                filterData = query.toLowerCase();
                recyclerView.removeAllViews();
                contentItems.clear();

                if (loadTask != null) {
                    // An AsyncTask cancelled before it finishes gets onCancelled instead of
                    // onPostExecute, so a stale load cannot add its rows to the new list.
                    loadTask.cancel(false);
                }
                // The "SEARCH" action makes the task reuse ads already loaded rather than request
                // new ones.
                loadTask = (LoadDataTask) new LoadDataTask().execute(new String[]{"SEARCH"});
            }

            @Override
            public void onTick(long time) {
            }
        }.start();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; results come from
        // the text-change path instead.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }

    /**
     * Loads the first page for the start of the screen or for a search. The action string decides
     * whether new native ads are requested afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadDataTask extends AsyncTask {
        public String action = "";
        /**
         * The rows read in the background; onPostExecute adds them to contentItems on the UI thread.
         */
        public ArrayList<Object> rows = new ArrayList<>();

        public LoadDataTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Paired with hideWaitDialog at the end of onPostExecute, which runs on both outcomes.
            showWaitDialog();
            pageSize = 50;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // execute gets a String[] as its whole varargs array, so the raw Object[] here is
            // really that String[] and the cast holds.
            action = ((String[]) objects)[0];

            Cursor cursor = loadRows();

            // Each row's 13 columns, indices 0 to 12, become one ContentItem2.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ContentItem2 contentItem = new ContentItem2(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12));

                    rows.add(contentItem);
                } while (cursor.moveToNext());
                cursor.close();
                // True means at least one row was read.
                return true;
            } else {
                cursor.close();
                return false;
            }
        }

        @Override
        public void onPostExecute(Object o) {
            // The result is true only when at least one row was read.
            Boolean aBoolean = (Boolean) o;
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // Rows are added to the shared list here on the UI thread, not in doInBackground.
                contentItems.addAll(rows);

                // A search mixes in ads already on hand right away; the first load instead
                // requests new ads when online.
                if (action.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        insertFacebookAds(Related_ContentActivity.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        insertAdmobAds(Related_ContentActivity.this);
                    }

                } else if (isNetworkConnected()) {
                    if (adNetwork.equals("FB")) {
                        // One Facebook ad per six rows, kept between 1 and 10: 50 rows give 8, 70
                        // give 11 and so 10, and 3 give 0 and so 1.
                        int limit = contentItems.size() / 6;
                        if (limit >= 10) {
                            limit = 10;
                        } else if (limit == 0) {
                            limit = 1;
                        }
                        fbNativeAds.clear();

                        // A single ad uses a lone NativeAd; more than one uses NativeAdsManager
                        // asking for limit ads. Both callbacks receive the activity.
                        if (limit == 1) {
                            NativeAd nativeAd = new NativeAd(Related_ContentActivity.this, fbPlacementId);

                            NativeAdCallback nativeAdCallback = new NativeAdCallback(Related_ContentActivity.this);
                            nativeAd.setAdListener(nativeAdCallback);

                            nativeAd.loadAd();
                        } else {
                            nativeAdsManager = new NativeAdsManager(Related_ContentActivity.this, fbPlacementId, limit);

                            NativeAdsManagerCallback callback = new NativeAdsManagerCallback(Related_ContentActivity.this);

                            nativeAdsManager.setListener(callback);
                            nativeAdsManager.loadAds();
                        }
                    } else if (adNetwork.equals("ADMOB")) {
                        loadAdmobNativeAds(Related_ContentActivity.this);
                    }
                }

                // A new adapter is made on every successful load, replacing the previous one; this
                // activity serves as both item-action and favorite listener.
                adapter = new ContentAdapter(Related_ContentActivity.this,
                        contentItems, Related_ContentActivity.this,
                        Related_ContentActivity.this);
                recyclerView.setAdapter(adapter);

            } else {
                // Shown when the query returns no rows; the app context is used for the toast.
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideWaitDialog();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadMoreTask extends AsyncTask {
        public LoadMoreTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The small progress bar, not the wait dialog, marks paging.
            progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }

        @Override
        public Object doInBackground(Object[] objects) {

            Cursor cursor = loadRows();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    ContentItem2 contentItem = new ContentItem2(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getString(12));

                    pendingItems.add(contentItem);
                } while (cursor.moveToNext());
            }
            // The cursor is closed on both paths, including an empty page.
            cursor.close();

            return true;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Facebook ads are mixed in only when the manager exists and has finished loading.
            // Slots are indices into this page, so a 50-row page visits i = 6, 13, 20, 27, 34, 41,
            // 48 and more while the page grows.
            if (adNetwork.equals("FB")) {
                if (nativeAdsManager != null && nativeAdsManager.isLoaded()) {
                    recyclerView.stopScroll();
                    if (fbNativeAds.size() > 0) {
                        int adIndex = 0;

                        if (pendingItems.size() <= 6) {
                            pendingItems.add(pendingItems.size(), fbNativeAds.get(0));
                            insertedAdCount = insertedAdCount + 1;
                        } else {
                            for (int i = 6; i <= pendingItems.size(); i = i + 7) {
                                adIndex = AdInserter.insertFacebookAd(
                                        fbNativeAds,
                                        adIndex,
                                        pendingItems,
                                        i, adIndex, 1);

                                if (adIndex == fbNativeAds.size()) {
                                    adIndex = 0;
                                }
                                insertedAdCount++;
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                // AdMob ads are mixed in only when the loader wrapper exists and is not still
                // loading, using the same slot pattern with a strict bound.
                if (adMobInterstitial != null && !adMobInterstitial.isLoading()) {
                    recyclerView.stopScroll();
                    if (admobNativeAds.size() > 0) {
                        int adShownAtIndex = 0;
                        if (pendingItems.size() < 6) {
                            pendingItems.add(pendingItems.size(), admobNativeAds.get(0));
                            insertedAdCount = insertedAdCount + 1;
                        } else {
                            for (int i = 6; i < pendingItems.size(); i = i + 7) {

                                adShownAtIndex = AdInserter.insertAdmobAd(
                                        admobNativeAds,
                                        adShownAtIndex,
                                        pendingItems,
                                        i, adShownAtIndex, 1);


                                if (adShownAtIndex == admobNativeAds.size()) {
                                    adShownAtIndex = 0;
                                }

                                insertedAdCount = insertedAdCount + 1;
                            }
                        }
                    }
                }
            }

            // The page goes straight into the adapter's list, followed by one full refresh.
            adapter.items.addAll(pendingItems);

            adapter.notifyDataSetChanged();

            // INVISIBLE keeps the bar's space in the layout, so the list does not shift when it
            // hides.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
