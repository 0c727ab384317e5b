// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net.request

import com.drake.net.cache.CacheMode
import okhttp3.Request

/** A request being configured; the URL is set by the caller (e.g. Get) before the configuration block runs. */
open class UrlRequest {
    val okHttpRequest: Request.Builder = Request.Builder()

    /** Without a cache mode the request goes to the network and the cache is not used. */
    fun setCacheMode(mode: CacheMode) {
        okHttpRequest.tag(CacheMode::class.java, mode)
    }
}
