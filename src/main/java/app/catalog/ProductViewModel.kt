/*
 * Fetches a category's channel list, joins it with the favourites table so each channel carries
 * isFav, and filters the result by the search query. Favourites are toggled against the same
 * table.
 */
package app.catalog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.ConfigRepository
import app.models.Channel
import com.drake.net.Get
import com.drake.net.cache.CacheMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The channels of the category named by the "title" argument, marked against the favourites and searched. */
class ProductViewModel(val savedStateHandle: SavedStateHandle, val favoritesRepository: ConfigRepository) : BaseSourceViewModel() {

    val state = combine(
        combine(pages, favoritesRepository.database.favoritesDao().getAll(), FavoriteMarker(this)::invoke),
        query, FilterQueryCoroutine(0)
    ).asLiveData()

    /** The list of a category lives at categories/<title, lowercased, spaces as dashes>.txt. */
    override fun loadData(scope: CoroutineScope, request: CacheMode): Deferred<Any?> {
        // For example, "Live Sports" becomes categories/live-sports.txt. Only spaces are replaced,
        // each by one dash.
        val slug = savedStateHandle.get<String>("title").orEmpty().lowercase().replace(" ", "-")
        return scope.Get<List<Channel>>("categories/$slug.txt") { setCacheMode(request) }
    }

    fun toggleFavorite(channel: Channel) = viewModelScope.launch {
        val favorites = favoritesRepository.database.favoritesDao()
        // isFav comes from the marking in state, so the toggle acts on what the list last showed.
        if (channel.isFav) favorites.delete(channel) else favorites.insert(channel)
    }
}
