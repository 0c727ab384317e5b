/*
 * Loads app configuration into configState, first through Firebase Remote Config and, once fetched
 * is true, by requesting settings.txt as an AppConfig. Construction starts a Remote Config fetch
 * whose completion goes to ConfigCompleteListener. retryFetch repeats that fetch until fetched is
 * set and requests settings.txt from then on. A one-shot "remote_config" preference makes the next
 * fetch skip the minimum fetch interval.
 */
package app.catalog

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState
import app.listeners.ConfigCompleteListener
import app.models.AppConfig
import app.ui.CompletionCallback
import com.drake.net.Get
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RemoteConfigViewModel(
    val prefs: SharedPreferences,
    val app: Application,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * retryFetch reads this flag to choose between a new Remote Config fetch and a settings.txt
     * request.
     */
    var fetched = false

    /**
     * Kept in saved state under "permissionChecked"; it starts true below API 33 (TIRAMISU) and
     * false from 33 on.
     */
    val permissions: StateFlow<Boolean> = savedStateHandle.getStateFlow(
        "permissionChecked",
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
    )

    val configState = MutableStateFlow<LoadState>(LoadingState)

    init {
        fetchRemoteConfig()
    }

    /**
     * The first access runs retryFetch once; later accesses do nothing.
     */
    val initializer = lazy { retryFetch() }

    fun fetchRemoteConfig() {
        val config = FirebaseRemoteConfig.getInstance()
        val isForce = prefs.getBoolean("remote_config", false).also {
            // The flag is cleared before fetching, so only this fetch is forced, even if it fails.
            if (it) {
                // A set flag forces one fetch that ignores the cached values
                prefs.edit { putBoolean("remote_config", false) }
            }
        }
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(if (isForce) 0L else 43200L)
            .build()
        config.setConfigSettingsAsync(settings)
        config.fetchAndActivate().addOnCompleteListener(ConfigCompleteListener(8, this, config))
    }

    fun retryFetch() {
        if (!fetched) {
            fetchRemoteConfig()
            return
        }
        configState.value = LoadingState
        // A successful request replaces LoadingState with the parsed AppConfig, and failures go to
        // CompletionCallback with code 4.
        scopeNetLife { configState.value = SuccessState(Get<AppConfig>("settings.txt").await()) }.catch(CompletionCallback(this, 4))
    }
}
