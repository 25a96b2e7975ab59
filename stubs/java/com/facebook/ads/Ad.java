// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: common interface of all ad objects.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
