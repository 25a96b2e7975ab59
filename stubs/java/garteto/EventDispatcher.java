// Stand-in for the Google Mobile Ads SDK (not served): dispatches result events.
package garteto;

public interface EventDispatcher<A, B> {
    void dispatch(ResultEvent event);
}
