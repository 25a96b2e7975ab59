// Stand-in for the Google Mobile Ads SDK (not served): collects the settings of an ad request.
package garteto;

import java.util.ArrayList;
import java.util.List;

public class AdRequestBuilder {
    public final List<String> testDevices = new ArrayList<>();
}
