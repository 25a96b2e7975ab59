// Stand-in for the Google Mobile Ads SDK (not served): told when SDK initialization completes.
package garteto;

public interface InitListener {
    void onInitComplete(InitStatus status);
}
