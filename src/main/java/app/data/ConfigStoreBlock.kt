/*
 * Suspend action that writes one M3U playlist through the playlists DAO of the repository's
 * database, the write being chosen by mode when invoked.
 */
package app.data

import app.models.M3UPlaylist

/** A playlists write: mode 0 deletes [entry], any other mode saves it (a new one gets its id). */
class ConfigStoreBlock(private val repo: ConfigStore, private val entry: M3UPlaylist, private val mode: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao = repo.database.playlistsDao()
        if (mode == 0) dao.delete(entry) else dao.save(entry)
    }
}
