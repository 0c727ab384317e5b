// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a plain stand-in that lets the app's code run; only the members this app calls.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Collections

/** Entry point: initialization, loading and showing of (placeholder) full-screen ads. Callbacks come on the main thread. */
object UnityAds {
    enum class UnityAdsLoadError { INITIALIZE_FAILED }

    enum class UnityAdsShowError { NOT_READY }

    enum class UnityAdsShowCompletionState { COMPLETED }

    @Volatile
    private var initialized = false
    private val loaded: MutableSet<String> = Collections.synchronizedSet(HashSet())

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    @JvmStatic
    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        // Always succeeds and ignores context, gameId and testMode, unlike the real SDK, which can
        // fail initialization.
        initialized = true
        post { listener?.onInitializationComplete() }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener) {
        if (!initialized) {
            post { listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized") }
            return
        }
        loaded += placementId
        post { listener.onUnityAdsAdLoaded(placementId) }
    }

    /** "Shows" a loaded placement: start, then complete (nothing is displayed). */
    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: IUnityAdsShowListener) {
        if (placementId !in loaded) {
            post { listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded") }
            return
        }
        // The placement stays loaded, so repeat shows work without reloading, unlike the real SDK.
        post {
            listener.onUnityAdsShowStart(placementId)
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
        }
    }
}
