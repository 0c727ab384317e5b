/*
 * Sends GET requests to one URL with the caller's request setup, parsing the response as a channel
 * or as plain text.
 */
package app.catalog

import app.models.PlayerChannel
import com.drake.net.Get
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope

class ChannelFetcher(private val url: String, private val configure: UrlRequest.() -> Unit) {
    fun loadChannel(scope: CoroutineScope) = scope.Get<PlayerChannel>(url) {
        configure.invoke(this)
    }

    fun loadText(scope: CoroutineScope) = scope.Get<String>(url) {
        configure.invoke(this)
    }
}
