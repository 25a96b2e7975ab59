// Stand-in for Facebook Audience Network (com.facebook.ads), which can't run on a JVM: banner size (height in dp).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public int height;

    public AdSize(int height) {
        this.height = height;
    }
}
