// Stand-in for Firebase (not served by the registry): only the members this app calls.
package com.google.firebase.remoteconfig

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A fetch failed (network, HTTP status or a body that is not a flat JSON object). */
open class FirebaseRemoteConfigException : FirebaseException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}

/**
 * Remote Config served from `<server>remote-config.json` (a flat JSON object), where <server> is the
 * system property "content.server" (default http://127.0.0.1:8080/), in place of Firebase's endpoint.
 * Fetched values and the fetch time are kept in the SharedPreferences file "frc_stand_in".
 */
class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {
    private val prefs = app.applicationContext.getSharedPreferences("frc_stand_in", Context.MODE_PRIVATE)

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** Fetched values that were activated (null: none yet). */
    @Volatile
    private var activated: Map<String, String>? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** The active value of [key], or "" when there is none. */
    fun getString(key: String): String = activated?.get(key) ?: ""

    /**
     * Fetches (or reuses values fetched less than minimumFetchIntervalInSeconds ago) and activates them.
     * Completes on the main thread: true if the active values changed, false if they were the same.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        executor.execute {
            val outcome = runCatching {
                val fetched = fetch()
                synchronized(this) {
                    val changed = (activated ?: emptyMap()) != fetched
                    // Activated values live only in memory here, so getString gives "" after a
                    // restart until a fetch completes; real Firebase keeps activated values on
                    // disk.
                    activated = fetched
                    changed
                }
            }
            Handler(Looper.getMainLooper()).post {
                outcome.fold({ source.setResult(it) }, { e ->
                    source.setException(e as? FirebaseRemoteConfigException ?: FirebaseRemoteConfigException("fetch failed: $e", e))
                })
            }
        }
        return source.task
    }

    private fun fetch(): Map<String, String> {
        val now = System.currentTimeMillis()
        val stored = prefs.getString(KEY_VALUES, null)
        val last = prefs.getLong(KEY_TIME, -1L)
        if (stored != null && last >= 0 && now - last in 0 until settings.minimumFetchIntervalInSeconds * 1000) return parse(stored)
        val server = System.getProperty("content.server", "http://127.0.0.1:8080/")!!.let { if (it.endsWith("/")) it else "$it/" }
        val body = client.newCall(Request.Builder().url(server + "remote-config.json").build()).execute().use {
            if (!it.isSuccessful) throw FirebaseRemoteConfigException("fetch failed: HTTP ${it.code}")
            it.body?.string().orEmpty()
        }
        val values = parse(body)
        val json = JsonObject(values.mapValues { JsonPrimitive(it.value) }).toString()
        prefs.edit().putString(KEY_VALUES, json).putLong(KEY_TIME, now).commit()
        return values
    }

    private fun parse(text: String): Map<String, String> {
        val root = try {
            Json.parseToJsonElement(text)
        } catch (e: Exception) {
            throw FirebaseRemoteConfigException("remote config is not JSON", e)
        }
        if (root !is JsonObject) throw FirebaseRemoteConfigException("remote config is not a JSON object")
        return root.mapValues { (_, v) -> if (v is JsonPrimitive) v.content else v.toString() }
    }

    companion object {
        private const val KEY_VALUES = "values"
        private const val KEY_TIME = "fetch_time"
        private val client = OkHttpClient()
        private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, "remote-config-fetch").apply { isDaemon = true }
        }
        private var instance: FirebaseRemoteConfig? = null

        /** The instance of FirebaseApp.getInstance() (a new one when that app changed). */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            instance?.takeIf { it.app === app }?.let { return it }
            return FirebaseRemoteConfig(app).also { instance = it }
        }
    }
}
