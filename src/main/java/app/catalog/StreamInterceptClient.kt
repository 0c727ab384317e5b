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
        if (extension == "m3u8" || extension == "mpd") {
            // The view is stopped and destroyed here, before the caller resumes.
            webView.stopLoading()
            webView.destroy()
            val headers = request.requestHeaders
            continuation.resume(stream.copy(link = url, type = 0, headers = headers))
        }
        // Requests are never replaced, so the page keeps loading normally.
        return super.shouldInterceptRequest(view, request)
    }
}
