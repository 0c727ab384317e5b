// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Any failure of a request; [request] is the request that failed (null if it was never built). */
open class NetException(
    val request: Request?,
    message: String? = null,
    cause: Throwable? = null,
) : IOException(message, cause)

/** The server refused the connection (java.net.ConnectException). */
class NetConnectException(request: Request?, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

/** The host name could not be resolved (java.net.UnknownHostException). */
class NetUnknownHostException(request: Request?, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

/** The device had no active network when the request was about to be sent. */
class NetworkingException(request: Request?, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

/** The server answered with a non-2xx status. */
class ResponseException(response: Response?, message: String? = null, cause: Throwable? = null) :
    NetException(response?.request, message, cause)

/** The body could not be converted to the requested type. */
class ConvertException(request: Request?, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)

/** CacheMode.READ found nothing in the cache. */
class NoCacheException(request: Request?, message: String? = null, cause: Throwable? = null) :
    NetException(request, message, cause)
