/*
 * Marks each channel of a successful load as favorite or not by id, saves the marked list through
 * the host's favorites repository, and passes error and loading states through unchanged.
 */
package app.catalog

import app.models.Channel
import app.download.ErrorState
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState

class FavoriteMarker(private val host: ProductViewModel) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(state: LoadState, favorites: List<Channel>) = when (state) {
        is SuccessState -> {
            val merged = (state.data as List<Channel>).map { channel -> channel.apply { isFav = channel.id in favorites.map { it.id }.toSet() } }
            host.favoritesRepository.updateAll(merged)
            SuccessState(merged)
        }
        is ErrorState, is LoadingState -> state
    }
}
