/*
 * Filters a LoadState by a string and rebuilds only SuccessState data, returning loading and error
 * states unchanged.
 */
package app.catalog

import app.download.AppUtils
import app.download.ErrorState
import app.download.LoadState
import app.download.LoadingState
import app.download.SuccessState
import app.models.PlaylistItem

/**
 * Narrows a loaded state: variant 0 by a search query (blank keeps everything),
 * variant 1 by group title ("All" keeps everything).
 */
class FilterQueryCoroutine(private val variant: Int) : suspend (LoadState, String) -> LoadState {

    override suspend fun invoke(state: LoadState, query: String): LoadState {
        when (variant) {
            0 -> {
                // Any blank query, such as "" or "  ", returns the state itself, errors included.
                if (query.isBlank()) return state
                return when (state) {
                    is SuccessState -> {
                        val data = state.data
                        // Data that is not a List is rewrapped unchanged.
                        SuccessState(if (data is List<*>) AppUtils.filterByQuery(query, data) else data)
                    }
                    is ErrorState, is LoadingState -> state
                }
            }
            else -> {
                // The check is case-sensitive, so "all" still filters and keeps only items whose
                // group title lowercases to "all".
                if (query == "All") return state
                return when (state) {
                    is SuccessState -> SuccessState(
                        (state.data as List<*>).filter {
                            // Both sides are lowercased, so "News" matches group "news", and a
                            // null groupTitle never matches; the data must be a List of
                            // PlaylistItem or the casts throw.
                            query.lowercase() == (it as PlaylistItem).groupTitle?.lowercase()
                        }
                    )
                    is ErrorState, is LoadingState -> state
                }
            }
        }
    }
}
