package app.catalog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.data.ConfigStore;
import app.models.M3UPlaylist;

import java.util.List;

/**
 * Exposes the playlists stored through ConfigStore's database as LiveData, fetched once in the
 * constructor so every observer shares the same query.
 */
public final class PlaylistsViewModel extends ViewModel  {
    public final LiveData<List<M3UPlaylist>> playlists;
    public final ConfigStore repository;

    public PlaylistsViewModel(ConfigStore repository) {
        this.repository = repository;
        // Room's live query: it updates whenever the playlists table changes.
        playlists = repository.database.playlistsDao().getAll();
    }
}
