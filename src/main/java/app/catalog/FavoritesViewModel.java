/*
 * Exposes the favorites as LiveData filtered by a text query. Two DAO flows, favoritesDao and
 * playlistFavDao, are merged by ListCombiner, and the merged list is combined with the query
 * through QueryFilterLambda. The work runs on the IO dispatcher. A change to either table or to
 * query re-emits state.
 */
package app.catalog;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.data.ConfigRepository;
import app.tracking.EventTracker;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class FavoritesViewModel extends ViewModel {
    public final ConfigRepository favoritesRepository;
    public final EventTracker playlistRepository;
    public final LiveData state;
    /**
     * Starts empty, so the first combined emission is computed with an empty query.
     */
    public final MutableStateFlow query = StateFlowKt.MutableStateFlow("");

    public FavoritesViewModel(ConfigRepository favoritesRepository, EventTracker playlistRepository) {
        this.favoritesRepository = favoritesRepository;
        this.playlistRepository = playlistRepository;

        Flow favoriteChannels = favoritesRepository.database.favoritesDao().getAll();
        Flow favoriteItems = playlistRepository.database.playlistFavDao().getAll();
        ListCombiner combiner = new ListCombiner();
        // combine waits until both flows have emitted once, then re-runs ListCombiner with the
        // latest channels and items whenever either side changes.
        Flow combined = FlowKt.combine(favoriteChannels, favoriteItems, (channels, items, continuation) -> combiner.combine((List) channels, (List) items, (Continuation) continuation));

        // Combines the merged favorites with the current query, off the main thread.
        QueryFilterLambda queryFilter = new QueryFilterLambda();
        state = FlowLiveDataConversions.asLiveData(FlowKt.flowOn(FlowKt.combine(combined, query, queryFilter), Dispatchers.getIO()));
    }
}
