// Stand-in for the Google Mobile Ads SDK (not served): a listener with the executor it is called on.
package garteto;

import java.util.concurrent.Executor;

public class ListenerPair<T> {
    public final T listener;
    public final Executor executor;

    public ListenerPair(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
