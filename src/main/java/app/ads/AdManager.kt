/*
 * Shows Unity banner and interstitial ads as set by the JSON "ads" preference. A type-1 request
 * starts the SDK if needed, places a banner and starts loading the interstitial. A later request
 * of another type shows that interstitial only once the loaded flag is set.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import app.models.Ad
import app.models.Ads
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import kotlinx.serialization.json.Json

/** Ads from the "ads" setting: the Unity banner and interstitial, and the sponsors. */
class AdManager(val context: Context, val prefs: SharedPreferences, private val json: Json) {
    var isLoaded = false
    var autoReload = true

    /** Read when first needed, after the start has stored the "ads" setting. */
    val config: Ads by lazy { prefs.getString("ads", null)?.let { json.decodeFromString<Ads>(it) } ?: Ads(Ad("")) }

    val adUnitId: String get() = config.unity.id

    /** Type 1 puts a banner into [container]; any other type shows the interstitial once it is loaded. */
    fun loadAd(type: Int, activity: Activity, container: ViewGroup) {
        if (!config.unity.enabled) return
        if (!UnityAds.isInitialized()) UnityAds.initialize(context, adUnitId, false, null)
        if (type == 1) {
            // Each type-1 call adds another 320x50 banner to the container.
            BannerView(activity, adUnitId, UnityBannerSize(320, 50)).also { container.addView(it) }.load()
            UnityAds.load(adUnitId, AdLoadListener(this))
        } else if (isLoaded) {
            UnityAds.show(activity, adUnitId, AdShowListener(this))
        }
    }
}
