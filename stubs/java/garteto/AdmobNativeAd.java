// Stand-in for the Google Mobile Ads SDK (not served): a loaded native ad with fixed text, numbered from 1.
package garteto;

public class AdmobNativeAd extends AdmobNativeAdBase {
    public final int number;

    public AdmobNativeAd(int number) {
        this.number = number;
    }

    /**
     * Fixed text made from the number, whereas a served native ad's headline comes from the ad
     * itself.
     */
    public String getHeadline() {
        return "Ad " + number;
    }

    public String getBody() {
        return "Stand-in ad text.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public AdmobNativeAdBase.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return "Stand-in advertiser";
    }
}
