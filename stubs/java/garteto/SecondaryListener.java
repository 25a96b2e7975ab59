// Stand-in for the Google Mobile Ads SDK (not served): marker for an optional second ad listener.
package garteto;

public interface SecondaryListener {
}
