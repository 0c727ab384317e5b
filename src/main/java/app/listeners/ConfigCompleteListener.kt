package app.listeners

import app.catalog.RemoteConfigViewModel
import app.download.ErrorState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** When the remote config is fetched and active, the app's settings load; a failed fetch shows the error. */
class ConfigCompleteListener(
    private val kind: Int,
    private val viewModel: RemoteConfigViewModel,
    private val config: FirebaseRemoteConfig
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        viewModel.fetched = task.isSuccessful
        if (task.isSuccessful) viewModel.initializer.value
        else viewModel.configState.value = ErrorState(task.exception ?: IllegalStateException("fetch failed"))
    }
}
