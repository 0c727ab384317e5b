/*
 * Error handler for a network scope that turns the thrown error into an ErrorState on the channel
 * view model's results flow.
 */
package app.fragments

import app.catalog.ChannelViewModel
import app.download.ErrorState
import com.drake.net.scope.AndroidScope

/** The catch part of the player's stream-list load: the error reaches the list's error layer. */
class PlaylistPicker(private val viewModel: ChannelViewModel, kind: Int) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        viewModel.resultsFlow.value = ErrorState(e)
    }
}
