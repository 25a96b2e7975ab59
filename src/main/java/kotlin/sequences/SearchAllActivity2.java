/*
 * Searches the content database a page at a time and shows the results in a vertical RecyclerView,
 * with native ads mixed in and a banner at the bottom of the screen. onCreate opens the database
 * and favorite helpers, chooses the ad network and starts the first SearchTask. A query change, or
 * closing the search view, resets the paging fields and starts a new SearchTask, which builds a
 * fresh adapter over items. Scrolling to the last item advances offset and runs LoadMoreTask,
 * which puts the next page and its ads in pageItems and appends them to the adapter. offset,
 * pageSize, adCount, filterData and the native ad pools are shared by all of these steps.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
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
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import da.bd.drug.directory.R;
import garteto.AdBannerHolder;
import garteto.AdEventHandler;
import garteto.AdImpressionListener;
import garteto.AdInserter;
import garteto.AdLoadHandler;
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
import garteto.AdmobBannerTask;
import garteto.AdmobNativeAd;
import garteto.ContentAdapter;
import garteto.ContentItem;
import garteto.DatabaseHelper;
import garteto.FavoriteHelper;
import garteto.NativeAdListener;
import garteto.NativeAdsManagerListener;
import garteto.Preconditions;

/**
 * The activity is its own listener for adapter item actions, favorite toggles and search text
 * changes.
 */
public class SearchAllActivity2 extends BaseActivity implements ContentAdapter.ItemActionListener, ContentAdapter.FavoriteListener, SearchView.OnQueryTextListener {

    public ContentAdapter adapter;
    public ProgressBar progressBar;

    public SearchView searchView;

    public DatabaseHelper database;
    public FavoriteHelper favoriteHelper;

    public RecyclerView recyclerView;
    /**
     * The list the adapter is built over, mixing ContentItem rows and native ad objects, which is
     * why its element type is Object.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public AdView fbBannerView;

    public String filterData = "";
    /**
     * Row offset passed to database.search for the next page; the scroll listener moves it forward
     * by pageSize and a new query resets it to 0.
     */
    public int offset = 0;
    public int pageSize = 50;
    /**
     * Number of ads placed so far; the scroll listener adds it to the row count to find the
     * adapter position of the last item.
     */
    public int adCount = 0;

    public String admobId;

    /**
     * Rows of the page LoadMoreTask is loading, cleared before each load and then appended to the
     * adapter.
     */
    public ArrayList<Object> pageItems = new ArrayList<>();
    public int pendingCount = 0;

    public LinearLayout ownBannerLayout;
    public ImageView ownBannerImage;
    public TextView ownBannerTitle;
    public TextView ownBannerDescription;

    /**
     * Pool of loaded AdMob native ads, taken in turn by insertAdmobAds and LoadMoreTask and
     * cleared by loadAdmobAds before each new request.
     */
    public List<AdmobNativeAd> admobNativeAds = new ArrayList<>();

    public static final int DEFAULT_INDEX = 0;
    /**
     * Pool of loaded Facebook native ads, taken in turn by insertFbAds and LoadMoreTask and
     * cleared before each new request.
     */
    public ArrayList<NativeAd> fbNativeAds = new ArrayList<>();

    public AdBannerHolder adHelper;

    /**
     * "FB", "ADMOB" or empty; when it is empty, no native ads are requested or inserted.
     */
    public String adNetwork = "";

    /**
     * Set by loadAdmobAds, and null when the loader could not be created; LoadMoreTask places
     * AdMob ads only when it is non-null and not loading.
     */
    public AdMobInterstitial admobLoader;

    public NativeAdsManager mNativeAdsManager;
    public String fbPlacementId;

    public FrameLayout admobBannerContainer;

    /**
     * The newest search; a new one cancels it, so only the newest fills the list.
     */
    public SearchTask searchTask;


    @Override
    public void onBackPressed() {
        // Sends back presses through the dispatcher so any registered back callbacks run first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all2);
        LinearLayout llView = findViewById(R.id.llView);
        // The stored theme color is a resource id kept as a string; parseInt throws
        // NumberFormatException if it is not numeric.
        llView.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getThemePrimaryColor())));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.search_all));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Both helpers are opened before any search runs, because the search tasks query database
        // from a background thread.
        database = DatabaseHelper.getInstance(this);
        database.open();

        favoriteHelper = FavoriteHelper.getInstance(this);
        favoriteHelper.open();

        int bannerTime = 0;
        // A non-empty value that is not a number makes parseInt throw here and stops onCreate.
        if (database.getFacebookApi().length() > 0)
            bannerTime = Integer.parseInt(database.getFacebookApi());


        admobId = database.getAdmobNativeId();
        fbPlacementId = database.getFacebookNativeId();

        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The first page loads only once the database is downloaded; until then searchTask stays
        // null and the list stays empty until the query text changes.
        if (app.isDatabaseDownloaded())
            searchTask = (SearchTask) new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        // Load the next page once the list is scrolled to its last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with offset 0, pageSize 50 and adCount 8, the last item sits at
                // position 57, so seeing 57 moves offset to 50 and loads the next page. A short
                // page never reaches the expected position, so loading stops after it.
                int pos = findLastVisiblePosition(recyclerView);
                int totalCount = offset + pageSize;
                if (pos == totalCount + adCount - 1) {
                    offset = totalCount;
                    pageItems.clear();
                    new LoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                }
            }

        });
        // Kept in adUnitId, a field inherited from the base activity.
        adUnitId = database.getFacebookInterstitialId();

        // When both networks are enabled, Facebook supplies the native ads, while the reward ad
        // and the banner below use AdMob.
        if (database.isFacebookEnabled())
            adNetwork = "FB";

        else if (database.isAdmobEnabled())
            adNetwork = "ADMOB";

        if (database.isAdmobEnabled()) {
            // AdMob takes priority here: the reward ad is set up for AdMob, and the Facebook
            // interstitial only when AdMob is off.
            initRewardAd(database.getAdmobRewardId());
        } else if (database.isFacebookEnabled()) {
            loadInterstitial(database.getFacebookInterstitialId());
        }

        // Banners are requested only when online; offline, no banner of any kind is shown.
        if (isNetworkConnected()) {
            if (database.isAdmobEnabled()) {
                if (database.isAdmobEnabled()) {
                    admobBannerContainer = findViewById(R.id.admob_banner_view_container);
                    // Posting the task puts it on the container's message queue, so it runs on the
                    // UI thread after the current layout pass.
                    admobBannerContainer.post(new AdmobBannerTask(this));
                }
            } else if (database.isFacebookEnabled()) {
                loadFbBanner();
            } else
                showOwnBanner();
        }

    }

    /**
     * Adds a 50dp Facebook banner to its container and shows the container on load; on error it
     * hides the container and falls back to the own banner. When Facebook is disabled it goes
     * straight to the own banner.
     */
    public final void loadFbBanner() {

        if (database.isFacebookEnabled()) {
            fbBannerView = new AdView(this, database.getFacebookBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            final LinearLayout fanBannerContainer = findViewById(R.id.fan_banner_view_container);
            fanBannerContainer.addView(fbBannerView);

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    fanBannerContainer.setVisibility(View.GONE);
                    showOwnBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    fanBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = fbBannerView.buildLoadAdConfig().withAdListener(adListener).build();
            fbBannerView.loadAd(loadAdConfig);
        } else
            showOwnBanner();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true consumes the submit, since every text change has already started a
        // search.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Paging starts over for the new text, so offset and adCount go back to zero and both
        // lists are emptied.
        offset = 0;
        adCount = 0;
        // The filter is lowercased before it reaches database.search.
        filterData = newText.toLowerCase();
        recyclerView.removeAllViews();
        items.clear();
        pageItems.clear();
        if (searchTask != null)
            searchTask.cancel(false);
        // The "SEARCH" keyword makes onPostExecute reuse the ads already pooled rather than
        // request new ones for each keystroke.
        searchTask = (SearchTask) new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SEARCH");

        // Returning false lets the search view run its default handling as well.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_category, menu);

        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);

        searchView = (SearchView) item.getActionView();
        // Searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));


        searchView.setOnQueryTextListener(this);


        searchView.setSubmitButtonEnabled(true);

        // search_go_btn is the submit button inside the appcompat SearchView; only its icon is
        // replaced.
        ImageView searchButton = searchView.findViewById(R.id.search_go_btn);

        searchButton.setImageResource(R.drawable.ic_search);
        searchView.setIconifiedByDefault(true);
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Closing the search view goes back to the unfiltered first page, with no ads
                // counted. The empty keyword means fresh native ads get requested.
                offset = 0;
                adCount = 0;
                filterData = "";
                recyclerView.removeAllViews();
                items.clear();
                pageItems.clear();
                if (searchTask != null)
                    searchTask.cancel(false);
                searchTask = (SearchTask) new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        });

        return true;
    }


    /**
     * Shows a random house ad from the database, but only when online, the ads status is not "0",
     * at least one row exists and the advertised package is not installed. Columns 2, 4, 5 and 6
     * supply the title, the Base64 image, the package name and the description.
     */
    public final void showOwnBanner() {
        if (!isNetworkConnected())
            return;
        if (!database.getOwnAdsStatus().equals("0")) {
            final Cursor cursor = database.getOwnAds();
            if (cursor.getCount() <= 0) {
                cursor.close();
                return;
            }
            Random rand = new Random();
            // Picks an index in [0, count), so any row can be chosen and each call may show a
            // different ad.
            int myIndex = rand.nextInt(cursor.getCount());
            cursor.moveToPosition(myIndex);
            ownBannerLayout = findViewById(R.id.Own_Banner);
            ownBannerImage = findViewById(R.id.Banner_Image);
            ownBannerTitle = findViewById(R.id.BannerTitle);
            ownBannerDescription = findViewById(R.id.BannerDescription);
            String packageName = cursor.getString(5);
            PackageManager pm = getPackageManager();
            boolean app_installed = false;
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // which is the only way app_installed stays false.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
            if (!app_installed) {
                ownBannerLayout.setVisibility(View.VISIBLE);
                byte[] decodeString = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                Bitmap decodeByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                ownBannerImage.setImageBitmap(decodeByte);
                ownBannerTitle.setText(cursor.getString(2));
                ownBannerTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                ownBannerTitle.setSelected(true);
                ownBannerTitle.setSingleLine(true);
                ownBannerDescription.setText(cursor.getString(6));
                cursor.close();

                ownBannerLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The click opens the package read above.
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (ActivityNotFoundException ex) {
                            // Used when nothing handles the market scheme; the same package is
                            // opened as a web page instead.
                            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                            startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    }
                });
                return;
            }
            // The advertised app is already installed, so the banner is hidden and nothing else is
            // shown in its place.
            ownBannerLayout.setVisibility(View.GONE);
            cursor.close();
        }
        database.getFacebookApi().length();
    }

    /**
     * Starts the display activity with the item's ids, its list position, the current filter and
     * the SEARCH_ALL tag.
     */
    public final void openContent(ContentItem item, int position) {

        startActivity(new Intent(SearchAllActivity2.this, ContentDisplayActivity.class)
                .putExtra("MAIN_ID", item.mainId)
                .putExtra("MAIN_TITLE", item.mainTitle)
                .putExtra("SUB_ID", item.subId)
                .putExtra("FINAL_ID", item.finalId)
                .putExtra("CURRENT_POSITION", position)
                .putExtra("FILTER_DATA", filterData)
                .putExtra("ACTIVITY", "SEARCH_ALL"));
    }

    @SuppressLint("StaticFieldLeak")
    public class SearchTask extends AsyncTask<String, Void, Boolean> {
        /**
         * The first execute argument: "SEARCH" when started by typing, or empty when started at
         * launch or when the search view closes.
         */
        public String keyword = "";
        /**
         * The rows read in the background; onPostExecute adds them to items on the UI thread.
         */
        public ArrayList<Object> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();

            // Resets the page size for each new search before the background query reads it.
            pageSize = 50;
        }

        @Override
        protected Boolean doInBackground(String... key) {
            Boolean res = false;
            keyword = key[0];

            // Reads the page at the current offset, which is 0 when a query change or a closed
            // search view started the task.
            Cursor c = database.search(offset, pageSize, filterData);

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    // Each row becomes a ContentItem from its fourteen columns, indexes 0 to 13,
                    // in order.
                    ContentItem item = new ContentItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)
                            , c.getString(10), c.getString(11), c.getString(12), c.getString(13));
                    // Callers clear items before starting the task so pages don't pile up.
                    rows.add(item);
                } while (c.moveToNext());
                // Only a non-empty result returns true; an empty one shows the "no data" toast
                // instead.
                res = true;
            }
            c.close();

            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                items.addAll(rows);
                if (keyword.equals("SEARCH")) {
                    if (adNetwork.equals("FB")) {
                        insertFbAds(SearchAllActivity2.this);
                    } else if (adNetwork.equals("ADMOB")) {
                        insertAdmobAds(SearchAllActivity2.this);
                    }
                } else if (isNetworkConnected()) {

                    if (adNetwork.equals("FB")) {
                        // One ad is requested per six rows, between 1 and 10. For example, 50 rows
                        // ask for 8 ads, 3 rows for 1 and 70 rows for 10.
                        int sizeOfNativeAd = items.size() / 6;
                        int maxSize = 10;

                        if (sizeOfNativeAd >= maxSize)
                            sizeOfNativeAd = maxSize;
                        else if (sizeOfNativeAd == 0)
                            sizeOfNativeAd = 1;

                        fbNativeAds.clear();
                        // The listeners below get the activity so they can fill its ad pool.
                        final SearchAllActivity2 baseActivity = SearchAllActivity2.this;

                        // A single ad uses a plain NativeAd; more than one uses NativeAdsManager,
                        // which is the only path that sets mNativeAdsManager.
                        if (sizeOfNativeAd == 1) {
                            final NativeAd nativeAd = new NativeAd(baseActivity, baseActivity.fbPlacementId);
                            nativeAd.setAdListener(new NativeAdListener(baseActivity));
                            nativeAd.loadAd();
                        } else {
                            mNativeAdsManager = new NativeAdsManager(baseActivity, baseActivity.fbPlacementId, sizeOfNativeAd);
                            mNativeAdsManager.setListener(new NativeAdsManagerListener(baseActivity));
                            mNativeAdsManager.loadAds();
                        }
                    } else if (adNetwork.equals("ADMOB")) {
                        loadAdmobAds(SearchAllActivity2.this);
                    }
                }
                // A fresh adapter over items replaces any earlier one, so the list shows only the
                // newest search.
                adapter = new ContentAdapter(SearchAllActivity2.this, items, SearchAllActivity2.this, SearchAllActivity2.this);
                recyclerView.setAdapter(adapter);

            } else {
                // Uses the inherited app object as the toast context.
                Toast.makeText(app, "Sorry! No data found.", Toast.LENGTH_SHORT).show();
            }
            hideWaitDialog();
        }
    }


    /**
     * Appends the next page at the current offset to the existing adapter, adding pooled ads among
     * the new rows.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadMoreTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            pageSize = 50;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // offset was already moved forward by the scroll listener before this task started.
            Cursor c = database.search(offset, pageSize, filterData);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    ContentItem item = new ContentItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)
                            , c.getString(10), c.getString(11), c.getString(12), c.getString(13));
                    pageItems.add(item);
                } while (c.moveToNext());
            }
            c.close();
            // Returns true even for an empty page; with ads pooled, the size check below then adds
            // a single ad to the empty page.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (adNetwork.equals("FB")) {
                if (mNativeAdsManager != null) {
                    // Facebook ads go into later pages only when a manager exists and has loaded,
                    // which is not the case when the single-NativeAd path was used.
                    if (mNativeAdsManager != null && mNativeAdsManager.isLoaded()) {

                        recyclerView.stopScroll();

                        if (fbNativeAds.size() > 0) {
                            int placeIndex = DEFAULT_INDEX;

                            // A page of six rows or fewer gets one ad at its end; a longer page
                            // gets an ad at k = 6, 13, 20 and so on, with the bound re-read on
                            // each pass.
                            if (pageItems.size() <= 6) {
                                pageItems.add(pageItems.size(), fbNativeAds.get(placeIndex));
                                adCount++;
                            } else {
                                for (int k = 6; k <= pageItems.size(); k += 7) {
                                    placeIndex = AdInserter.insertFacebookAd(fbNativeAds, placeIndex, pageItems, k, placeIndex, 1);
                                    // Once the pool runs out, the index wraps to 0, so ads are
                                    // reused in turn.
                                    if (placeIndex == fbNativeAds.size()) {
                                        placeIndex = DEFAULT_INDEX;
                                    }
                                    adCount++;
                                }
                            }
                        }
                    }
                }
            } else if (adNetwork.equals("ADMOB")) {
                if (admobLoader != null) {
                    if (!admobLoader.isLoading()) {
                        recyclerView.stopScroll();

                        if (admobNativeAds.size() > 0) {
                            int placeIndex = DEFAULT_INDEX;
                            // Unlike the Facebook branch, the check here is strict: a page of
                            // exactly six rows fails this test and also fails the loop's k < size
                            // test, so it gets no ad.
                            if (pageItems.size() < 6) {
                                pageItems.add(pageItems.size(), admobNativeAds.get(placeIndex));
                                adCount++;
                            } else {
                                for (int k = 6; k < pageItems.size(); k += 7) {
                                    placeIndex = AdInserter.insertAdmobAd(admobNativeAds, placeIndex, pageItems, k, placeIndex, 1);
                                    if (placeIndex == admobNativeAds.size()) {
                                        placeIndex = DEFAULT_INDEX;
                                    }
                                    adCount++;
                                }
                            }
                        }
                    }
                }
            }
            // Needs the adapter that SearchTask creates; it is null until a SearchTask has
            // returned rows.
            adapter.items.addAll(pageItems);
            adapter.notifyDataSetChanged();

            // INVISIBLE keeps the progress bar's space in the layout, so the list does not shift.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Puts pooled Facebook ads into items using the same placement as LoadMoreTask: one ad at the
     * end when there are six rows or fewer, otherwise one at each k from 6 stepping by 7, taking
     * ads in turn and wrapping to the first.
     */
    public static void insertFbAds(SearchAllActivity2 baseActivity) {
        // Scrolling is stopped before the list changes under the RecyclerView.
        baseActivity.recyclerView.stopScroll();
        if (baseActivity.fbNativeAds.size() > 0) {
            int j = DEFAULT_INDEX;
            if (baseActivity.items.size() <= 6) {
                baseActivity.items.add(baseActivity.items.size(), baseActivity.fbNativeAds.get(j));
                baseActivity.adCount++;
            } else {
                for (int k = 6; k <= baseActivity.items.size(); k += 7) {
                    j = AdInserter.insertFacebookAd(baseActivity.fbNativeAds, j, baseActivity.items, k, j, 1);
                    if(j == baseActivity.fbNativeAds.size()) {
                        j = DEFAULT_INDEX;
                    }
                    baseActivity.adCount++;
                }
            }
            baseActivity.adapter.notifyDataSetChanged();

        }
    }

    /**
     * The AdMob version of insertFbAds, with strict bounds: a list of exactly six items gets no
     * ad.
     */
    public static void insertAdmobAds(SearchAllActivity2 baseActivity) {
        baseActivity.recyclerView.stopScroll();
        if (baseActivity.admobNativeAds.size() > 0) {
            int j = DEFAULT_INDEX;
            if (baseActivity.items.size() < 6) {
                baseActivity.items.add(baseActivity.items.size(), baseActivity.admobNativeAds.get(j));
                baseActivity.adCount++;
            } else {
                for (int k = 6; k < baseActivity.items.size(); k += 7) {

                    j = AdInserter.insertAdmobAd(baseActivity.admobNativeAds, j, baseActivity.items, k, j, 1);
                    if(j == baseActivity.admobNativeAds.size())
                        j = DEFAULT_INDEX;
                    baseActivity.adCount++;
                }
            }
            baseActivity.adapter.notifyDataSetChanged();

        }
    }

    /**
     * Requests one AdMob native ad per six items, between 1 and 5; for example, 50 items give 8,
     * which is capped to 5. The pool is cleared first, and admobLoader records the new loader, or
     * null on failure.
     */
    public static void loadAdmobAds(SearchAllActivity2 baseActivity) {
        int sizeOfNativeAd = baseActivity.items.size() / 6;
        int maxSize = 5;

        if (sizeOfNativeAd >= maxSize)
            sizeOfNativeAd = maxSize;
        else if (sizeOfNativeAd == 0)
            sizeOfNativeAd = 1;

        baseActivity.admobNativeAds.clear();

        // Build the native ad loader with its load and event callbacks
        String adUnit = baseActivity.admobId;
        Preconditions.checkNotNull(baseActivity, "context cannot be null");
        // Uses the shared SDK instance; requireNonNull below throws NullPointerException if it has
        // not been set.
        AdsSdk sdk = AdsSdkHolder.instance.sdk;
        AdLoaderCallback loaderCallback = new AdLoaderCallback();
        Objects.requireNonNull(sdk);
        AdLoaderInterface loaderInterface = new AdLoaderBuilder(sdk, baseActivity, adUnit, loaderCallback)
                .build(baseActivity, false);

        AdLoadHandler loadHandler = new AdLoadHandler(baseActivity);
        try {
            // Both callbacks are registered before createLoader(), so the loader carries them. A
            // RemoteException here leaves that callback unset.
            loaderInterface.addLoadListener(new AdLoadListener2(loadHandler));
        } catch (RemoteException ignored) {
        }

        AdEventHandler eventHandler = new AdEventHandler(baseActivity);
        try {
            loaderInterface.addImpressionListener(new AdImpressionListener(eventHandler));
        } catch (RemoteException ignored) {
        }

        AdMobInterstitial loader;
        try {
            // createLoader() can throw RemoteException, in which case loader stays null.
            loader = new AdMobInterstitial(baseActivity, loaderInterface.createLoader());
        } catch (RemoteException e) {
            loader = null;
        }
        baseActivity.admobLoader = loader;
        // With no loader there is nothing to request the ads from.
        if (loader == null)
            return;

        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        // Adds a fixed entry to the request's test device list.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestParams adRequest = new AdRequestParams(requestBuilder);
        try {
            // The ad count goes with the request; a RemoteException is ignored, so no ads arrive
            // while admobLoader stays set.
            loader.loader.loadAds(AdLoaderFactory.createAdRequest(loader.context, adRequest), sizeOfNativeAd);
        } catch (RemoteException ignored) {
        }
    }

}
