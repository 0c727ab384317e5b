/*
 * Keeps AdManager.isLoaded in step with ad showing: a failed or completed show marks the ad as no
 * longer loaded, and a completed show may start the next load.
 */
package app.ads

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class AdShowListener(private val adManager: AdManager) : IUnityAdsShowListener {

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String
    ) {
        adManager.isLoaded = false
    }

    override fun onUnityAdsShowStart(placementId: String) {
        // optional
    }

    override fun onUnityAdsShowClick(placementId: String) {
        // optional
    }

    override fun onUnityAdsShowComplete(
        placementId: String,
        state: UnityAds.UnityAdsShowCompletionState
    ) {
        adManager.isLoaded = false
        // A reload starts only when Unity is enabled in config and autoReload is on. Its new
        // AdLoadListener sets isLoaded back to true on success.
        if (adManager.config.unity.enabled && adManager.autoReload) {
            UnityAds.load(
                adManager.adUnitId,
                AdLoadListener(adManager)
            )
        }
    }
}
