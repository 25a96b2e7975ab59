// Stand-in for the Google Mobile Ads SDK (not served): holds the SDK service and the flag store.
package garteto;

public class AdsSdkHolder {
    public static final AdsSdkHolder instance = new AdsSdkHolder();

    public AdsSdk sdk = new AdsSdk();
    public final AdsFlags flags = new AdsFlags();
}
