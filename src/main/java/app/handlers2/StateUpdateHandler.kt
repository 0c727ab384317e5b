/*
 * Renders download states from the updater onto the splash screen binding and returns Unit for
 * every kind. The progress container is shown only while the state is Idle or Progress. The done
 * Ref, once set, stops all further button text, toast and progress changes.
 */
package app.handlers2

import android.view.View
import android.widget.Toast
import app.download.DownloadState
import com.zalvalix.app.R
import com.zalvalix.app.activities.SplashActivity
import com.zalvalix.app.databinding.ActivitySplashBinding
import kotlin.jvm.internal.Ref

/**
 * Kind 0 renders the download state on the splash screen. It returns Unit.
 */
class StateUpdateHandler(
    private val source: Any,
    private val state: Any,
    private val host: Any,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val binding = source as ActivitySplashBinding
                val done = state as Ref.BooleanRef
                val activity = host as SplashActivity
                val downloadState = value as DownloadState
                with(binding) {
                    progressContainer.visibility =
                        if (downloadState is DownloadState.Progress || downloadState == DownloadState.Idle) View.VISIBLE else View.GONE
                    if (!done.element) {
                        when (downloadState) {
                            // Completion switches the text to install, requests install and sets
                            // done so later emissions cannot repeat the toast or request, then
                            // cancels the updater.
                            DownloadState.Complete -> {
                                btnText.setText(R.string.install_now)
                                Toast.makeText(activity, "Download completed", Toast.LENGTH_SHORT).show()
                                activity.requestInstall()
                                done.element = true
                                activity.updater.cancel()
                            }
                            DownloadState.Failed -> {
                                btnText.setText(R.string.update_now)
                                Toast.makeText(activity, "Download failed, update from website!", Toast.LENGTH_SHORT).show()
                            }
                            DownloadState.UpdateNeeded -> btnText.setText(R.string.update_now)
                            DownloadState.Idle -> {
                                // Idle carries no percentage, so the bar stays indeterminate until
                                // the first Progress state switches it back.
                                if (!progress.isIndeterminate) progress.isIndeterminate = true
                                btnText.setText(R.string.cancel)
                            }
                            is DownloadState.Progress -> {
                                // The raw value feeds both the bar and the label, so 42 sets the
                                // bar to 42 and the text to 42%. The button reads cancel because a
                                // tap in this state cancels the download.
                                if (progress.isIndeterminate) progress.isIndeterminate = false
                                btnText.setText(R.string.cancel)
                                progress.progress = downloadState.progress
                                percent.text = "${downloadState.progress}%"
                                eta.text = downloadState.eta
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
