// Stand-in for Firebase (not served by the registry): only the members this app calls.
package com.google.firebase

import android.content.Context

/** The default app: holds the application context for the other Firebase stand-ins. */
class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        /**
         * Idempotent for the same application; a different application (e.g. the next Robolectric
         * test's) gets a fresh instance instead of keeping a stale context.
         */
        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp? {
            // Unlike Firebase, this never returns null for missing options and replaces, rather
            // than keeps, a default app built for another context.
            val app = context.applicationContext ?: context
            instance?.takeIf { it.applicationContext === app }?.let { return it }
            return FirebaseApp(app).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = instance
            ?: throw IllegalStateException("Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first")
    }
}
