/*
 * Sealed states of an update download. Only Progress carries data: a progress number and an ETA
 * string.
 */
package app.download

/** The update download: not started, connecting, running, done or failed. */
sealed class DownloadState {
    object UpdateNeeded : DownloadState()
    object Idle : DownloadState()
    data class Progress(val progress: Int, val eta: String) : DownloadState()
    object Complete : DownloadState()
    object Failed : DownloadState()
}
