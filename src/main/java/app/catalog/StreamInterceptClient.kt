package app.catalog

import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.models.StreamUrl
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class StreamInterceptClient(
    private val webView: WebView,
    private val continuation: CancellableContinuation<StreamUrl>,
    private val stream: StreamUrl
) : WebViewClient() {

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // Only URLs with an HLS or DASH manifest extension resolve the continuation, carrying that
        // URL and the request's headers.
        if ((extension == "m3u8" || extension == "mpd") && continuation.isActive) {
            // This runs on a background thread, so the view is stopped and destroyed on its own
            // thread; only the first manifest resumes the caller.
            webView.post {
                webView.stopLoading()
                webView.destroy()
            }
            val headers = request.requestHeaders
            continuation.resume(stream.copy(link = url, type = 0, headers = headers))
        }
        // Requests are never replaced, so the page keeps loading normally.
        return super.shouldInterceptRequest(view, request)
    }
}
