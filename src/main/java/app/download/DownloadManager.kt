/*
 * Holds the state that DownloadJob reads and writes directly: one lazily built HTTP client, a
 * progress flow exposed read-only, the running coroutine, the byte counter and the cancel flag.
 * cancel sets the flag that the job's copy loop polls and resets progress to UpdateNeeded, which
 * is also the initial state.
 */
package app.download

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient

class DownloadManager(val context: Context, val prefs: SharedPreferences) {
    /**
     * The client is created on the first access to value.
     */
    val client = lazy { OkHttpClient() }
    val mutableProgress = MutableStateFlow<DownloadState>(DownloadState.UpdateNeeded)
    val progress: StateFlow<DownloadState> = mutableProgress.asStateFlow()
    var job: Job? = null
    var downloadedBytes: Long = 0L
    var cancelled: Boolean = false

    fun cancel() {
        cancelled = true
        job?.cancel()
        mutableProgress.value = DownloadState.UpdateNeeded
        mutableProgress.tryEmit(DownloadState.UpdateNeeded)
    }

    fun formatBytes(bytes: Long): String {
        // Zero and negative sizes return early, which avoids taking the log of a non-positive
        // number.
        if (bytes <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // For example, 1536 bytes gives about 1.06, truncated to 1, so the result is "1.5 KB"; the
        // default locale sets the decimal separator.
        val unitIndex = (log10(bytes.toDouble()) / log10(1024.0)).toInt()

        return String.format(
            Locale.getDefault(), "%.1f %s",
            bytes / 1024.0.pow(unitIndex.toDouble()),
            units[unitIndex]
        )
    }
}
