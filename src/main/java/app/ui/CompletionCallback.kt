package app.ui

import app.catalog.BasePageViewModel
import app.catalog.BaseSourceViewModel
import app.catalog.RemoteConfigViewModel
import app.download.ErrorState
import com.drake.net.scope.AndroidScope

/** The catch part of a view model's load: mode 1 pages, 2 source pages, 4 the config state take the error. */
class CompletionCallback(private val viewModel: Any, private val mode: Int) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        when (mode) {
            1 -> (viewModel as BasePageViewModel).pages.value = ErrorState(e)
            2 -> (viewModel as BaseSourceViewModel).pages.value = ErrorState(e)
            else -> (viewModel as RemoteConfigViewModel).configState.value = ErrorState(e)
        }
    }
}
