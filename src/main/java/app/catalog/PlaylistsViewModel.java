package app.catalog;

import androidx.lifecycle.h1_2;

import app.data.ConfigStore;
import app.di.AppFunctions;

public final class PlaylistsViewModel extends h1_2  {
    public final w4.y_2 playlists;
    public final ConfigStore repository;

    public PlaylistsViewModel(ConfigStore r) {
        this.repository = r;
        w4.i tracker = r.database.i();
        // The same table array goes to the tracker and to the observer, so both watch playlists.
        String[] tables = {"playlists"};
        AppFunctions compute = new AppFunctions(3);
        tracker.b.g(tables);
        s6.f_2 container = tracker.g;
        playlists = new w4.y_2((w4.x_2) container.y, container, tables, compute);
    }
}
