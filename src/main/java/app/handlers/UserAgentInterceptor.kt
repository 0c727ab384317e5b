/*
 * Makes sure outgoing requests carry a User-Agent that is not the OkHttp default. A present value
 * that does not contain okhttp passes through unchanged. A missing, empty or OkHttp value is
 * replaced with the userAgent string from Firebase Remote Config.
 */
package app.handlers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Replaces a missing or OkHttp default User-Agent with the one from remote config.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var userAgent: String? = request.header("User-Agent")
        if (userAgent == null) {
            userAgent = request.header("User-Agent".lowercase())
        }
        if (userAgent != null && userAgent.length != 0) {
            // The check ignores case, so any value containing OkHttp is replaced.
            if (!userAgent.lowercase().contains("okhttp")) {
                return chain.proceed(request)
            }
        }
        val newBuilder: Request.Builder = request.newBuilder()
        // Remote config is read again for every request that gets replaced.
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        request = newBuilder.header(
            "User-Agent", remoteConfig.getString("userAgent"))
            .build()
        return chain.proceed(request)
    }
}
