// Stand-in for the com.drake.net HTTP library (not served by the registry): only the members this app calls.
package com.drake.net

import android.content.Context
import com.drake.net.convert.SerializationConverter
import okhttp3.OkHttpClient
import java.io.File
import java.security.MessageDigest
import kotlin.reflect.KType

/** Turns a response body into the type a request asked for. */
interface NetConverter {
    /** [succeed] is the requested type (typeOf<T>() of Get<T>). */
    fun <R> onConvert(succeed: KType, body: String): R?
}

/** Global settings of all requests. */
object NetConfig {
    /** Prefix of relative request paths. */
    var host: String = ""
    lateinit var app: Context
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = SerializationConverter()

    /** Response cache (CacheMode): one file per URL, named by the MD5 of the full URL; null until initialize(context). */
    @Volatile
    internal var cacheDir: File? = null

    /** Stores host and context (and the cache directory context.cacheDir/net_cache), builds the client with [config]. */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) {
            app = context.applicationContext ?: context
            cacheDir = File(context.cacheDir, "net_cache")
        }
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }

    internal val appOrNull: Context? get() = if (::app.isInitialized) app else null

    internal fun readCache(url: String): String? =
        cacheDir?.let { File(it, cacheName(url)) }?.takeIf { it.isFile }
            ?.let { runCatching { it.readText() }.getOrNull() }

    private fun cacheName(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    internal fun writeCache(url: String, body: String) {
        val dir = cacheDir ?: return
        runCatching {
            dir.mkdirs()
            val name = cacheName(url)
            val tmp = File.createTempFile(name, ".tmp", dir)
            tmp.writeText(body)
            if (!tmp.renameTo(File(dir, name))) tmp.delete()
        }
    }
}

/** Records [converter] as NetConfig.converter (used inside NetConfig.initialize's block). */
fun OkHttpClient.Builder.setConverter(converter: NetConverter): OkHttpClient.Builder = apply {
    NetConfig.converter = converter
}
