// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a plain stand-in that lets the app's code run; only the members this app calls.
package com.unity3d.services.banners;

import androidx.annotation.NonNull;

/** Why a banner failed to load. */
public class BannerErrorInfo {
    @NonNull
    public final String errorMessage;

    public BannerErrorInfo(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
