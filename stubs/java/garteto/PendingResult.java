// Stand-in for the Google Mobile Ads SDK (not served): a result that settles later.
package garteto;

public interface PendingResult<T> {
    boolean isDone();
}
