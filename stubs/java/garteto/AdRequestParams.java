// Stand-in for the Google Mobile Ads SDK (not served): a built ad request.
package garteto;

import java.util.ArrayList;
import java.util.List;

public class AdRequestParams {
    public final List<String> testDevices;

    public AdRequestParams(AdRequestBuilder builder) {
        this.testDevices = new ArrayList<>(builder.testDevices);
    }

    public static class Builder extends AdRequestBuilder {
    }
}
