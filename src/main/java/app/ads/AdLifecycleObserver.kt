/*
 * Runs a completion action once the observed lifecycle stops after the shared isOpening flag has
 * been set, which onResume does. On that stop it clears the flag, unregisters itself, saves the
 * current time in AdManager's preferences under a key built from the screen title, and then calls
 * onComplete.
 */
package app.ads

import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.handlers2.PlayerLaunchAction
import kotlin.jvm.internal.Ref
import java.util.Locale

class AdLifecycleObserver(
    private val isOpening: Ref.BooleanRef,
    private val lifecycle: Lifecycle,
    private val adManager: AdManager,
    private val screenTitle: String,
    private val onComplete: PlayerLaunchAction
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        // A stop while the flag is false does nothing. Clearing the flag and removing the observer
        // means the steps below run at most once per observer.
        if (isOpening.element) {
            isOpening.element = false

            lifecycle.removeObserver(this)

            adManager.prefs.edit {
                // The key is per screen title and lowercased with Locale.ROOT, so it stays the same
                // whatever the device locale is.
                putLong(
                    "last_execution_time_0_${screenTitle.lowercase(Locale.ROOT)}",
                    System.currentTimeMillis()
                )
            }

            // This runs last, after the flag is cleared and the timestamp has been written.
            onComplete.invoke()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        isOpening.element = true
    }

    override fun onPause(owner: LifecycleOwner) {}
}
