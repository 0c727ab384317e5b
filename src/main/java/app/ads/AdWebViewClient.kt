package app.ads

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.download.AppUtils
import kotlin.jvm.internal.Ref

/**
 * A custom [WebViewClient] that intercepts URL loading and hands the URL to [AppUtils.openUrl]
 * instead of loading it in the [WebView].
 *
 * The interception logic is activated only when the `isOpening` flag (from a [Ref.BooleanRef])
 * is true.
 *
 * @param isOpening A mutable boolean reference that gates the interception logic.
 *  When `true`, URL loading is intercepted; otherwise, it is ignored.
 * @param activity The [AppCompatActivity] passed to [AppUtils.openUrl].
 */
class AdWebViewClient(
    private val isOpening: Ref.BooleanRef,
    private val activity: AppCompatActivity
) : WebViewClient() {

    /**
     * Handles URL loading within the [WebView].
     *
     * If [isOpening].[Ref.BooleanRef.element] is `true`, this method stops the loading of the URL
     * within the [WebView] and instead passes it to [AppUtils.openUrl].
     * It also resets the [isOpening] flag to prevent repeated execution.
     *
     * If [isOpening].[Ref.BooleanRef.element] is `false`, it allows the [WebView] to load URLs
     * normally and returns `false`.
     *
     * @return `true` if the URL loading was intercepted; `false` otherwise.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (!isOpening.element) return false

        // The flag is cleared before the URL is opened, so only the first navigation after it is
        // set gets handed off. Later ones load in the WebView.
        isOpening.element = false
        // A null request or URL still returns true, so the WebView loads nothing for it.
        request?.url?.toString()?.let {
            AppUtils.openUrl(activity, it, true)
        }
        return true
    }
}
