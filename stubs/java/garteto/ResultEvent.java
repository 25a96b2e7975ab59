// Stand-in for the Google Mobile Ads SDK (not served): a result with its code and ids.
package garteto;

public class ResultEvent {
    public final int code;
    public final String external;
    public final String uniqueId;

    public ResultEvent(int code, String external, String uniqueId) {
        this.code = code;
        this.external = external;
        this.uniqueId = uniqueId;
    }

    public String toDetails() {
        return "code=" + code + ", external=" + external + ", id=" + uniqueId;
    }
}
