// Stand-in for the Google Mobile Ads SDK (not served): a result with its code and ids.
package garteto;

public class ResultEvent {
    public final int code;
    public final String external;
    public final String mUniqueId;

    public ResultEvent(int code, String external, String mUniqueId) {
        this.code = code;
        this.external = external;
        this.mUniqueId = mUniqueId;
    }

    public String toDetails() {
        return "code=" + code + ", external=" + external + ", id=" + mUniqueId;
    }
}
