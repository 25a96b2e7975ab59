// Stand-in for the Google Mobile Ads SDK (not served): adapter initialization status.
package garteto;

public interface InitStatus {
}
