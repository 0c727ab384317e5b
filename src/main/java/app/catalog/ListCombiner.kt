/*
 * Helpers for merging lists and flagging loaded playlist items.
 */
package app.catalog

import app.models.PlaylistItem
import app.download.ErrorState
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState

class ListCombiner {
    /**
     * Favorites come before channels, and duplicates are kept.
     */
    suspend fun combine(channels: List<Any?>, favorites: List<Any?>) = favorites + channels

    @Suppress("UNCHECKED_CAST")
    fun markFlagged(state: LoadState, playlist: List<PlaylistItem>) = when (state) {
        is SuccessState -> {
            // An item is flagged when any playlist entry shares its link; items are changed in
            // place.
            val list = (state.data as List<PlaylistItem>).map { item -> item.apply { flagged = playlist.any { pl -> pl.link == link } } }
            SuccessState(list)
        }
        is ErrorState, is LoadingState -> state
    }
}
