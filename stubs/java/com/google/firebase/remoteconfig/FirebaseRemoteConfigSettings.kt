// Stand-in for Firebase (not served by the registry): only the members this app calls.
package com.google.firebase.remoteconfig

/** Remote Config settings: how long fetched values are reused before fetchAndActivate goes to the network. */
class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply {
            require(seconds >= 0) { "minimum fetch interval must be >= 0: $seconds" }
            minimumFetchIntervalInSeconds = seconds
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
