/*
 * Thin holders of the app database through which favourites code and playlists code reach their
 * DAOs. updateAll hands a channel list straight to the favourites DAO.
 */
package app.data

import app.models.Channel
import com.zalvalix.app.db.MyDB

/** Favourite channels (the favorites table). */
class ConfigRepository(@JvmField val database: MyDB) {
    suspend fun updateAll(channels: List<Channel>) = database.favoritesDao().updateAll(channels)
}

/** M3U playlists (the playlists table). */
class ConfigStore(@JvmField val database: MyDB)

/** Local data, bound in the app module. */
class LocalRepository
