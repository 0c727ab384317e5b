/*
 * Sealed result of a load, which AppUtils.showLoadState renders on a screen's error layout.
 */
package app.download

/** A load in progress, its data, or its error. */
sealed class LoadState

object LoadingState : LoadState()

data class SuccessState(val data: Any?) : LoadState()

data class ErrorState(val throwable: Throwable) : LoadState()
