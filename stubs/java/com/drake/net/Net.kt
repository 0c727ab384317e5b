// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net

import android.net.ConnectivityManager
import com.drake.net.cache.CacheMode
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetUnknownHostException
import com.drake.net.exception.NetworkingException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.ResponseException
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * GET [path] (absolute, or relative to NetConfig.host) on Dispatchers.IO and convert the body to [T]
 * with NetConfig.converter. [block] configures the request (headers, cache mode, ...).
 * The request is a child of this scope through a SupervisorJob: cancelling the scope cancels it, and the
 * scope waits for it, but its failure is only reported by await() (it does not cancel the scope).
 */
inline fun <reified T> CoroutineScope.Get(
    path: String,
    noinline block: (UrlRequest.() -> Unit)? = null,
): Deferred<T> {
    val job = SupervisorJob(coroutineContext[Job])
    return async(Dispatchers.IO + job) {
        @Suppress("UNCHECKED_CAST")
        NetRunner.get(path, block, typeOf<T>()) as T
    }.also { job.complete() } // the job ends with the request
}

@PublishedApi
internal object NetRunner {
    suspend fun get(path: String, block: (UrlRequest.() -> Unit)?, type: KType): Any? {
        val urlRequest = UrlRequest()
        urlRequest.okHttpRequest.url(url(path))
        block?.invoke(urlRequest)
        val request = urlRequest.okHttpRequest.get().build()
        val key = request.url.toString()
        val body = when (request.tag(CacheMode::class.java)) {
            null -> fetch(request)
            CacheMode.READ -> NetConfig.readCache(key) ?: throw NoCacheException(request, "no cache for $key")
            CacheMode.WRITE -> fetch(request).also { NetConfig.writeCache(key, it) }
            CacheMode.REQUEST_THEN_READ -> try {
                fetch(request).also { NetConfig.writeCache(key, it) }
            } catch (e: NetException) {
                NetConfig.readCache(key) ?: throw e
            }
        }
        val result = try {
            NetConfig.converter.onConvert<Any?>(type, body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(request, "cannot convert the body of $key to $type", e)
        }
        if (result == null && !type.isMarkedNullable) throw ConvertException(request, "null body for $type from $key")
        return result
    }

    private fun url(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val host = NetConfig.host
        if (host.isEmpty()) return path
        return host.trimEnd('/') + "/" + path.trimStart('/')
    }

    private fun checkNetwork(request: Request) {
        val context = NetConfig.appOrNull ?: return
        val connected = try {
            val cm = context.getSystemService(ConnectivityManager::class.java) ?: return
            cm.activeNetwork != null
        } catch (e: RuntimeException) {
            return // no permission or no service: the check is not possible
        }
        if (!connected) throw NetworkingException(request, "no active network")
    }

    /** Sends [request] (cancelled with the coroutine); returns the body of a 2xx response. */
    private suspend fun fetch(request: Request): String {
        checkNetwork(request)
        val call = NetConfig.okHttpClient.newCall(request)
        try {
            call.await().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw ResponseException(response, "HTTP ${response.code} for ${request.url}")
                }
                return text
            }
        } catch (e: NetException) {
            throw e
        } catch (e: IOException) {
            throw when (e) {
                is ConnectException -> NetConnectException(request, e.message, e)
                is UnknownHostException -> NetUnknownHostException(request, e.message, e)
                else -> NetException(request, e.message, e)
            }
        }
    }

    private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                cont.resume(response) { _, value, _ -> value.close() }
            }
        })
    }
}
