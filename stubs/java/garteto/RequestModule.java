// Stand-in for the Google Mobile Ads SDK (not served): the request part of a loader component.
package garteto;

import android.content.Context;

public class RequestModule {
    public Context context;
    public AdRequestSpec spec;

    public RequestModule(Context context, AdRequestSpec spec) {
        this.context = context;
        this.spec = spec;
    }

    public static class Builder {
        public Context context;
        public AdRequestSpec spec;

        public RequestModule build() {
            return new RequestModule(context, spec);
        }
    }
}
