// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a plain stand-in that lets the app's code run; only the members this app calls.
package com.unity3d.services.banners;

/** Banner size in dp (a width of ViewGroup.LayoutParams.MATCH_PARENT fills the parent). */
public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
