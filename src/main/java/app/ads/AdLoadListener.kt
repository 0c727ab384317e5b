/*
 * Tracks in the shared AdManager whether the last ad load succeeded: a loaded placement sets
 * isLoaded true, and any load failure sets it false.
 */
package app.ads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

class AdLoadListener(private val adManager: AdManager) : IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String) {
        adManager.isLoaded = true
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        message: String
    ) {
        adManager.isLoaded = false
    }
}
