// Stand-in for the Google Mobile Ads SDK (not served): the native ad loader; a non-empty ad unit id loads the requested number of ads, an empty
// one fails with code 3.
package garteto;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderInterface {
    public final String adUnitId;
    public final Context context;
    public final List<AdImpressionListener> impressionListeners = new ArrayList<>();
    public final List<AdLoadListener2> loadListeners = new ArrayList<>();
    public boolean loading;

    public AdLoaderInterface(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void addImpressionListener(AdImpressionListener l) throws RemoteException {
        impressionListeners.add(l);
    }

    public void addLoadListener(AdLoadListener2 l) throws RemoteException {
        loadListeners.add(l);
    }

    public AdLoaderInterface createLoader() throws RemoteException {
        return this;
    }

    // Delivers the ads one by one on the main looper; loading turns false before the last one.
    public void loadAds(AdRequestParams request, final int count) throws RemoteException {
        loading = true;
        AdsHandlers.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loading = false;
                    for (AdImpressionListener l : new ArrayList<>(impressionListeners)) {
                        l.onAdFailedToLoad(3);
                    }
                    return;
                }
                if (count <= 0) {
                    loading = false;
                }
                // Delivers exactly count ads with no cap, whereas Google's AdLoader.loadAds treats
                // the count as a maximum of five and may deliver fewer.
                for (int i = 0; i < count; i++) {
                    if (i == count - 1) {
                        loading = false;
                    }
                    AdmobNativeAd ad = new AdmobNativeAd(i + 1);
                    for (AdLoadListener2 l : new ArrayList<>(loadListeners)) {
                        l.onNativeAdLoaded(ad);
                    }
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
