package app.catalog;

import af.p0_2;

import androidx.lifecycle.a1;
import androidx.lifecycle.g1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.j_2;

import app.data.ConfigRepository;
import app.di.AppFunctions;
import app.tracking.EventTracker;

import df.MutableStateFlow;
import df.r0_2;

import o.g3_2;

import ui.binding.RoomFlows;

public final class FavoritesViewModel extends h1_2 {
    public final ConfigRepository favoritesRepository;
    public final EventTracker playlistRepository;
    public final j_2 state;
    /**
     * Starts empty, so the first filtered state sees no query text.
     */
    public final MutableStateFlow query = r0_2.c("");

    public FavoritesViewModel(ConfigRepository favoritesRepository, EventTracker playlistRepository) {
        this.favoritesRepository = favoritesRepository;
        this.playlistRepository = playlistRepository;

        // Each source watches its own database and table. A change in favorites or playlistFav
        // feeds the combined list.
        g3_2 local = RoomFlows.createFlow(
                favoritesRepository.database,
                new String[]{"favorites"},
                new AppFunctions(favoritesRepository)
        );
        g3_2 remote = RoomFlows.createFlow(
                playlistRepository.database,
                new String[]{"playlistFav"},
                new AppFunctions(8)
        );
        ListCombiner combiner = new ListCombiner(3, null, 0);
        g1_2 combined = new g1_2(local, remote, combiner);

        // Combines the merged favorites with the current query, off the main thread.
        QueryFilterLambda queryFilter = new QueryFilterLambda(3, null, 1);
        // Built once here. Later query updates travel through this chain instead of rebuilding it.
        state = a1.a(r0_2.m(new g1_2(combined, query, queryFilter), p0_2.b));
    }
}
