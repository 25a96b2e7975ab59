/*
 * Binds a mixed RecyclerView list in which the row kind follows each element's runtime class.
 * getItemViewType maps the class to a number, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the element back and fills in the views. Text sizes and
 * colours are read from the hosting BaseActivity's app style on every bind. A click on a
 * ContentItem2 row goes through Related_ContentActivity, whose click counter sometimes sends the
 * click to an interstitial or an in-house promotion instead of opening the content. The favourite
 * icon toggles a flag that is saved through the activity's helpers.
 */
package garteto;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.BaseActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import da.bd.drug.directory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.sequences.Related_ContentActivity;
import kotlin.sequences.SearchAllActivity2;

/**
 * Adapter for a mixed list in which each element is an AdmobNativeAd, a Facebook NativeAd, a
 * ContentItem2 or a ContentItem. getItemViewType picks the row from the runtime class. The context
 * must be a BaseActivity, because binding casts it to read the app's style; ContentItem2 rows need a
 * Related_ContentActivity and ContentItem rows a SearchAllActivity2 as their listeners.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view layer reads the style from this context, so it must stay the BaseActivity that
     * hosts the list for as long as the adapter binds rows.
     */
    public Context context;
    /**
     * The list is held by reference, not copied, and positions index it directly with ads
     * included. Changes made by the owner appear after a notify call.
     */
    public ArrayList<Object> items;

    @Override
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holderParam, final int i) {
        // The branch order mirrors getItemViewType: 1 is an AdmobNativeAd, 2 a NativeAd, 3 a
        // ContentItem. Any other element falls through to the last branch and is cast to
        // ContentItem2.
        if (getItemViewType(i) == 1) {
            final UnifiedAdHolder holder = (UnifiedAdHolder) holderParam;
            final AdmobNativeAd temp = (AdmobNativeAd) items.get(i);

            // Style colors are held as strings naming a color resource id. Integer.parseInt turns
            // them into the id for getColor, so a non-numeric value throws NumberFormatException
            // during bind. Secondary text uses getFontSize() - 4, so 18 becomes 14.
            UnifiedNativeAdView unifiedNativeAdView = holder.adView;

            // Headline (Title) of Ad
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(temp.getHeadline());
            ((TextView) unifiedNativeAdView.getHeadlineView()).setTextColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));
            ((TextView) unifiedNativeAdView.getHeadlineView()).setTextSize(((BaseActivity) context).app.getFontSize());
            ((TextView) unifiedNativeAdView.getHeadlineView()).setTypeface(null, Typeface.BOLD);


            // Body of Ad
            ((TextView) unifiedNativeAdView.getBodyView()).setText(temp.getBody());
            ((TextView) unifiedNativeAdView.getBodyView()).setTextColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));
            ((TextView) unifiedNativeAdView.getBodyView()).setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            ((TextView) unifiedNativeAdView.getBodyView()).setVisibility(VISIBLE);

            // Call to Action of Ad
            if (temp.getCallToAction() == null) {
                // Absent fields are set to GONE rather than left alone because holders are
                // recycled, and a view showing an earlier ad's value would otherwise stay on
                // screen. Price, store and advertiser follow the same pattern below.
                unifiedNativeAdView.getCallToActionView().setVisibility(GONE);
            } else {
                unifiedNativeAdView.getCallToActionView().setVisibility(VISIBLE);
                ((Button) unifiedNativeAdView.getCallToActionView()).setText(temp.getCallToAction());
            }

            // Icon of Ad
            AdmobNativeAdBase.Image icon = temp.getIcon();
            if (icon != null) {
                ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
            }
            unifiedNativeAdView.getIconView().setVisibility(VISIBLE);

            // Price of Ad
            if (temp.getPrice() == null) {
                unifiedNativeAdView.getPriceView().setVisibility(GONE);
            } else {
                // Price, store and advertiser use the smaller secondary size. With a font size of
                // 18, 18 - 4 gives 14.
                unifiedNativeAdView.getPriceView().setVisibility(VISIBLE);
                ((TextView) unifiedNativeAdView.getPriceView()).setText(temp.getPrice());
                ((TextView) unifiedNativeAdView.getPriceView()).setTextColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));
                ((TextView) unifiedNativeAdView.getPriceView()).setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            // Store of Ad
            if (temp.getStore() == null) {
                unifiedNativeAdView.getStoreView().setVisibility(GONE);
            } else {
                unifiedNativeAdView.getStoreView().setVisibility(VISIBLE);
                ((TextView) unifiedNativeAdView.getStoreView()).setText(temp.getStore());
                ((TextView) unifiedNativeAdView.getStoreView()).setTextColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));
                ((TextView) unifiedNativeAdView.getStoreView()).setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            // Star_Rating of Ad
            if (temp.getStarRating() != null) {
                ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(temp.getStarRating().floatValue());
            }
            unifiedNativeAdView.getStarRatingView().setVisibility(GONE);

            // Advertiser of Ad
            if (temp.getAdvertiser() == null) {
                unifiedNativeAdView.getAdvertiserView().setVisibility(GONE);
            } else {
                unifiedNativeAdView.getAdvertiserView().setVisibility(VISIBLE);
                ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(temp.getAdvertiser());
                ((TextView) unifiedNativeAdView.getAdvertiserView()).setTextColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));
                ((TextView) unifiedNativeAdView.getAdvertiserView()).setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            // Linking NativeAd
            unifiedNativeAdView.setNativeAd(temp);
            // The divider under the ad takes the text colour, matching the divider of ContentItem2
            // rows.
            holder.divider.setBackgroundColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));

        } else if (getItemViewType(i) == 2) {
            /* FACEBOOK AD */
            final FacebookAdHolder holder = (FacebookAdHolder) holderParam;
            final NativeAd nativeAd = (NativeAd) items.get(i);

            // The ad is detached from the views of any earlier bind before the layout is rebuilt.
            // registerViewForInteraction at the end ties it to the newly inflated views.
            nativeAd.unregisterView();

            // Add the Ad view into the Ad container.

            NativeAdLayout nativeAdLayout = holder.adLayout;
            // Each bind empties the container and inflates a fresh row, so no view state from a
            // recycled holder survives. The cost is one inflation per bind.
            nativeAdLayout.removeAllViews();

            // Inflate the Ad view.

            LinearLayout Ad_View = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_ad_row_layout, nativeAdLayout, false);
            nativeAdLayout.addView(Ad_View);

            // Add the AdOptions view
            LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);

            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
            // The options container is cleared before insertion, so it holds exactly one
            // AdOptionsView, at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // The options strip uses the text colour as its background, while the two dividers
            // below use the theme's primary colour.
            adChoicesContainer.setBackgroundColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));

            // Unit container containing all views
            LinearLayout adUnit = Ad_View.findViewById(R.id.ad_unit);

            // Dividers
            View dividerStart = Ad_View.findViewById(R.id.dividerStart);
            View dividerEnd = Ad_View.findViewById(R.id.divider);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = Ad_View.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = Ad_View.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = Ad_View.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = Ad_View.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = Ad_View.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = Ad_View.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            if (nativeAd.getAdvertiserName() == null) {
                // The title view shows the advertiser name. When there is none, the title is
                // hidden and left without styling.
                nativeAdTitle.setVisibility(GONE);
            } else {
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                // Styling is applied through ViewOutlines first, and the size is set afterwards so
                // the app's font size is what the view ends with.
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), nativeAdTitle);
                nativeAdTitle.setTextSize(((BaseActivity) context).app.getFontSize());
                nativeAdTitle.setVisibility(VISIBLE);
                nativeAdTitle.setTypeface(null, Typeface.BOLD);
            }

            if (nativeAd.getAdBodyText() != null) {
                nativeAdBody.setText(nativeAd.getAdBodyText());
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), nativeAdBody);
                nativeAdBody.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }
            // Visibility uses the same null test as the text, so a missing body leaves no empty
            // line. The social context below works the same way.
            nativeAdBody.setVisibility(nativeAd.getAdBodyText() != null ? VISIBLE : GONE);

            if (nativeAd.getAdSocialContext() != null) {
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), nativeAdSocialContext);
                nativeAdSocialContext.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }
            nativeAdSocialContext.setVisibility(nativeAd.getAdSocialContext() != null ? VISIBLE : GONE);

            if (nativeAd.getSponsoredTranslation() != null) {
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), sponsoredLabel);
                sponsoredLabel.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }
            sponsoredLabel.setVisibility(VISIBLE);

            // The dividers' colour ids are parsed from the style string, as elsewhere. A value
            // that is not numeric throws NumberFormatException during bind.
            dividerStart.setBackgroundColor(context.getResources().getColor(Integer.parseInt((((BaseActivity) context).app.getThemePrimaryColor()))));
            dividerEnd.setBackgroundColor(context.getResources().getColor(Integer.parseInt((((BaseActivity) context).app.getThemePrimaryColor()))));

            // Register the clickable views.
            List<View> clickableViews = new ArrayList<>();
            // Only these five views react to clicks. The sponsored label, the options view and the
            // dividers are left out of the list.
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdBody);
            clickableViews.add(nativeAdSocialContext);
            clickableViews.add(nativeAdCallToAction);

            nativeAd.registerViewForInteraction(Ad_View, nativeAdIcon, clickableViews);
        } else if (getItemViewType(i) == 3) {
            // ContentItem rows show the title and the author. The colours were already set once,
            // when RowHolder was created.
            ContentItem item = (ContentItem) items.get(i);
            RowHolder holder = (RowHolder) holderParam;
            holder.titleView.setText(item.title);
            holder.descriptionView.setText(item.author);
        } else {

            final ContentHolder holder = (ContentHolder) holderParam;
            // The trimmed image name becomes a drawable reference that is looked up in this app's
            // package. For example, "aspirin " becomes "@drawable/aspirin". getIdentifier returns
            // 0 when no such drawable exists, and the launcher icon is used instead.
            String drawableName = ("@drawable/") + ((ContentItem2) items.get(i)).image.trim();
            int resID = context.getResources().getIdentifier(drawableName, null, context.getPackageName());
            if (resID == 0) {
                holder.iconView.setImageDrawable(context.getDrawable(R.drawable.ic_launcher));
            } else {
                holder.iconView.setImageDrawable(context.getDrawable(resID));
            }
            // Header, description, components, generic name, company and price are each trimmed
            // before the empty check. Whitespace-only values therefore count as empty, and a null
            // field throws NullPointerException.
            if (((ContentItem2) items.get(i)).header.trim().equals("")) {
                holder.headerText.setVisibility(GONE);
            } else {
                holder.headerText.setVisibility(VISIBLE);
                // The header is parsed as HTML and drawn as white text on the theme's primary
                // colour, so it stands out from the styled rows beneath it.
                holder.headerText.setText(Html.fromHtml(((ContentItem2) items.get(i)).header));
                holder.headerText.setTextColor(context.getResources().getColor(R.color.white));
                holder.headerText.setTextSize(((BaseActivity) context).app.getFontSize());
                holder.headerText.setBackgroundColor(context.getResources().getColor(Integer.parseInt((((BaseActivity) context).app.getThemePrimaryColor()))));
            }

            // The title is always shown and parsed as HTML, with the full font size.
            holder.titleView.setText(Html.fromHtml(((ContentItem2) items.get(i)).title));
            ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), holder.titleView);
            holder.titleView.setTextSize(((BaseActivity) context).app.getFontSize());
            if (((ContentItem2) items.get(i)).descriptionId.trim().equals("")) {
                holder.descriptionView.setVisibility(GONE);
            } else {
                holder.descriptionView.setVisibility(GONE);
                holder.descriptionView.setText(Html.fromHtml(((ContentItem2) items.get(i)).descriptionId));
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), holder.descriptionView);
                holder.descriptionView.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            if (((ContentItem2) items.get(i)).components.trim().equals("")) {
                holder.demoView.setVisibility(GONE);
            } else {
                holder.demoView.setVisibility(VISIBLE);
                // The "Components : " label is joined to the value before HTML parsing, so any
                // markup in the components text is rendered.
                holder.demoView.setText(Html.fromHtml(("Components : ") + ((ContentItem2) items.get(i)).components.trim()));
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), holder.demoView);
                holder.demoView.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }
            if (((ContentItem2) items.get(i)).genericName.trim().equals("")) {
                holder.extraView.setVisibility(GONE);
            } else {
                holder.extraView.setVisibility(VISIBLE);
                // Unlike components, the generic name, company and price are not parsed as HTML
                // here. Each passes a label builder and the raw value to ViewOutlines.appendText
                // together with its target view.
                ViewOutlines.appendText(new StringBuilder("Generic : "), ((ContentItem2) items.get(i)).genericName, holder.extraView);
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), holder.extraView);
                holder.extraView.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            if (((ContentItem2) items.get(i)).company.trim().equals("")) {
                holder.dataView.setVisibility(GONE);
            } else {
                holder.dataView.setVisibility(VISIBLE);
                ViewOutlines.appendText(new StringBuilder("Company : "), ((ContentItem2) items.get(i)).company, holder.dataView);
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), holder.dataView);
                holder.dataView.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            if (((ContentItem2) items.get(i)).price.trim().equals("")) {
                holder.statusView.setVisibility(GONE);
            } else {
                holder.statusView.setVisibility(VISIBLE);
                ViewOutlines.appendText(new StringBuilder("Price : "), ((ContentItem2) items.get(i)).price, holder.statusView);
                ViewOutlines.applyTextStyle(((BaseActivity) context).app, context.getResources(), holder.statusView);
                holder.statusView.setTextSize(((BaseActivity) context).app.getFontSize() - 4);
            }

            // The favourite flag is the string "1". Any other value, "0" included, shows the
            // unfavourite icon.
            if (((ContentItem2) items.get(i)).favorite.trim().equals("1")) {
                holder.favoriteView.setImageDrawable(context.getDrawable(R.drawable.favorite_icon));
            } else {
                holder.favoriteView.setImageDrawable(context.getDrawable(R.drawable.unfavorite_icon));
            }

            holder.dividerView.setBackgroundColor(context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor())));
        }

    }
    /**
     * Holder for ContentItem2 rows. Its views are looked up once, when the holder is created. Both
     * listeners fetch the item through getAdapterPosition() at click time rather than using the
     * position it was bound with, so they follow inserts and removals made after binding.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {

        public TextView headerText;
        public ImageView iconView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView demoView;
        public TextView extraView;
        public TextView dataView;
        public TextView statusView;
        public View dividerView;

        public ImageView favoriteView;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.finalHeader);
            iconView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.finalDescription);
            demoView = itemView.findViewById(R.id.finalDemo);
            extraView = itemView.findViewById(R.id.finalExtra);
            dataView = itemView.findViewById(R.id.finalData);
            statusView = itemView.findViewById(R.id.finalStatus);
            dividerView = itemView.findViewById(R.id.divider);
            favoriteView = itemView.findViewById(R.id.favorite);
            // ITEM LISTENER
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category, section and id are read before any ad step, so the same values
                    // reach openContentDisplay on every path that opens the content.
                    String category = ((ContentItem2) items.get(getAdapterPosition())).category;
                    String section = ((ContentItem2) items.get(getAdapterPosition())).section;
                    String id = ((ContentItem2) items.get(getAdapterPosition())).id;
                    ContentItem2 item = (ContentItem2) items.get(getAdapterPosition());

                    // Position of the item among the content items only, ads left out
                    int index = -1;
                    int n = 0;
                    while (true) {
                        if (n >= items.size()) {
                            index = 0;
                            break;
                        }
                        if (items.get(n) instanceof ContentItem2) {
                            index++;
                            if (((ContentItem2) items.get(n)).id.equals(item.id)) {
                                break;
                            }
                        }
                        n++;
                    }

                    // The listener passed to the constructor is cast here, so this holder only
                    // works when it is a Related_ContentActivity.
                    Related_ContentActivity activity = (Related_ContentActivity) actionListener;
                    // Every few clicks an interstitial or a promoted app is shown instead
                    if (++activity.clickCount == activity.databaseHelper.getClickInterval()) {
                        activity.clickCount = 0;
                        // Order of preference: the AdMob interstitial, gated by isRewardAvailable,
                        // then the Facebook interstitial, then the in-house promotion. Both
                        // interstitial paths return after show(), so this handler does not open
                        // the content on those paths.
                        if (activity.databaseHelper.isAdmobEnabled() && activity.isRewardAvailable()) {
                            activity.interstitialManager.show();
                            return;
                        }
                        if (activity.databaseHelper.isFacebookEnabled() && activity.isInterstitialLoaded()) {
                            activity.interstitialAd.show();
                            return;
                        }
                        if (activity.isNetworkConnected()) {
                            // An own-ads status of "0" turns the promotion off, and the content
                            // opens directly.
                            if (activity.databaseHelper.getOwnAdsStatus().equals("0")) {
                                activity.openContentDisplay(category, section, id, index);
                                if (activity.databaseHelper.getFacebookStatus().length() < 1) {
                                    activity.databaseHelper.getFacebookApi().length();
                                }
                                return;
                            }
                            Cursor cursor = activity.databaseHelper.getOwnAds();
                            if (cursor.getCount() <= 0) {
                                // With no promo rows the click opens the content as usual.
                                cursor.close();
                                activity.openContentDisplay(category, section, id, index);
                                return;
                            }
                            // A random promo row is chosen. Column 5 holds the package name
                            // checked against installed packages, and column 4 holds a Base64
                            // image that is decoded for the dialog. Columns 2 and 6 are passed to
                            // the ViewOutlines helpers.
                            cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                            String packageName = cursor.getString(5);
                            PackageManager packageManager = activity.getPackageManager();
                            boolean installed = true;
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // not installed, which is the only signal used here.
                                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                            } catch (PackageManager.NameNotFoundException e) {
                                installed = false;
                            }
                            // Promote the app only when it is not installed yet
                            if (!installed) {
                                // The dialog covers the whole screen and replaces opening the
                                // content for this click. The cursor is not closed on this path,
                                // because OpenPromoListener receives it along with the dialog.
                                Dialog dialog = new Dialog(activity,
                                        android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                                dialog.setContentView(R.layout.dialog_interstitial_ads);
                                dialog.show();
                                ((ImageView) dialog.findViewById(R.id.CrossButton))
                                        .setOnClickListener(new CloseDialogListener(activity, dialog));
                                ImageView appImage = (ImageView) dialog.findViewById(R.id.NewApps_Image);
                                byte[] imageBytes = Base64.decode(cursor.getString(4), Base64.DEFAULT);
                                // The helpers are chained: each call receives the view from the
                                // previous step and returns a view found in the dialog by the id
                                // it is given, which the next call then uses.
                                TextView appName = (TextView) ViewOutlines.setImageAndFind(imageBytes, 0, imageBytes.length, appImage, dialog, R.id.Ads_AppName);
                                TextView appDescription = (TextView) ViewOutlines.setColumnTextAndFind(cursor, 2, appName, dialog, R.id.Ads_App_Des);
                                RelativeLayout adContainer = (RelativeLayout) ViewOutlines.setColumnTextAndFind(cursor, 6, appDescription, dialog, R.id.FullScreenAds);
                                adContainer.setOnClickListener(new OpenPromoListener(activity, cursor, dialog));
                                return;
                            }
                            // The promoted app is already installed, so the cursor is closed and
                            // the click falls through to open the content.
                            cursor.close();
                        }
                    }
                    // This is reached on ordinary clicks, when the network is down, and when the
                    // promoted app is installed.
                    activity.openContentDisplay(category, section, id, index);
                }
            });

            // FAVORITE LISTENER
            favoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The favourite state is toggled on the item taken from the live position.
                    // Both the database and the in-memory item are updated, so the next bind shows
                    // the matching icon without reloading the list.
                    ContentItem2 item = (ContentItem2) items.get(getAdapterPosition());
                    Related_ContentActivity activity = (Related_ContentActivity) favoriteListener;
                    if (item.favorite.trim().equals("1")) {
                        activity.databaseHelper.updateFavorite("0", item.id);
                        activity.favoriteHelper.removeFavorite(item.id);
                        item.favorite = "0";
                    } else {
                        // The item's flag is set to "1" before addFavorite, so the stored copy
                        // already carries the new state.
                        activity.databaseHelper.updateFavorite("1", item.id);
                        item.favorite = "1";
                        activity.favoriteHelper.addFavorite(item, activity.mainTitle);
                    }
                    // The refresh goes through activity.adapter, the adapter the activity holds,
                    // and rebinds every row.
                    activity.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The two listeners are kept under their interface types but cast to concrete activities in
     * the click handlers: Related_ContentActivity for ContentItem2 rows, SearchAllActivity2 for
     * ContentItem rows.
     */
    public ContentAdapter(Context context, ArrayList<Object> items, ItemActionListener actionListener, FavoriteListener favoriteListener) {
        this.context = context;
        this.items = items;
        this.actionListener = actionListener;
        this.favoriteListener = favoriteListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Click Listeners
    public interface ItemActionListener {
    }
    /**
     * ItemActionListener declares no methods, so every use goes through a cast to the concrete
     * activity.
     */
    public ItemActionListener actionListener;

    public interface FavoriteListener {
    }
    public FavoriteListener favoriteListener;

    @Override
    public int getItemViewType(int i) {
        // Ad classes are tested first. Anything that is not an AdmobNativeAd, NativeAd or
        // ContentItem gets 0, including ContentItem2, and must be a ContentItem2 or the casts in
        // binding and in ContentHolder fail.
        if (items.get(i) instanceof AdmobNativeAd)
            return 1;
        else if (items.get(i) instanceof NativeAd)
            return 2;
        else if (items.get(i) instanceof ContentItem)
            return 3;
        else
            return 0;
    }

    /**
     * A ContentItem row: its title and header, in the style's text colour. A click opens the row.
     */
    public class RowHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;

        /**
         * The text colour is the same for every ContentItem row, so it is set once here instead of
         * on each bind.
         */
        public RowHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rowTitle);
            descriptionView = itemView.findViewById(R.id.rowDescription);
            int textColor = context.getResources().getColor(Integer.parseInt(((BaseActivity) context).app.getTextColor()));
            titleView.setTextColor(textColor);
            descriptionView.setTextColor(textColor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the current list even
                    // after changes that followed binding.
                    openRow(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Opens a ContentItem row in SearchAllActivity2 at its index among the content rows, ads left
     * out.
     */
    public void openRow(int position) {
        // Counts the ContentItem entries before the clicked position, so ads and other kinds do
        // not shift the index. For [ad, R0, ad, R1] and position 3, only n=1 counts, giving index
        // 1.
        int index = 0;
        for (int n = 0; n < position; n++) {
            if (items.get(n) instanceof ContentItem) {
                index++;
            }
        }
        ((SearchAllActivity2) actionListener).openContent((ContentItem) items.get(position), index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Each view type gets its own layout. Inflating with the parent and false gives the row
        // the parent's layout params while leaving attachment to RecyclerView.
        if (i == 1) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new UnifiedAdHolder(item);
        } else if (i == 2) {
            View adRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_native_ad_row, parent, false);
            return new FacebookAdHolder(adRow);
        } else if (i == 3) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false));
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.final_content_row, parent, false);
            return new ContentHolder(item);
        }
    }
}
