/*
 * Declares the Room database over three entity tables, with one DAO for each. All writes are
 * suspend functions, while reads return a Flow or LiveData that emits again whenever its table
 * changes.
 */
package com.zalvalix.app.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update
import androidx.room.Upsert
import app.models.Channel
import app.models.M3UPlaylist
import app.models.PlaylistItem
import kotlinx.coroutines.flow.Flow

/** The app's database: favourite channels, M3U playlists and favourite playlist items. */
@Database(entities = [Channel::class, M3UPlaylist::class, PlaylistItem::class], version = 1, exportSchema = false)
abstract class MyDB : RoomDatabase() {
    abstract fun favoritesDao(): FavoritesDao
    abstract fun playlistsDao(): PlaylistsDao
    abstract fun playlistFavDao(): PlaylistFavDao
}

@Dao
interface FavoritesDao {
    @Query("SELECT * FROM favorites")
    fun getAll(): Flow<List<Channel>>

    /**
     * A channel whose primary key is already stored replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(channel: Channel)

    @Delete
    suspend fun delete(channel: Channel)

    /**
     * Rows are matched by primary key, and channels not yet stored are not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(channels: List<Channel>)
}

@Dao
interface PlaylistsDao {
    @Query("SELECT * FROM playlists")
    fun getAll(): LiveData<List<M3UPlaylist>>

    /**
     * Inserts the playlist, or updates the row that has the same primary key.
     */
    @Upsert
    suspend fun save(playlist: M3UPlaylist)

    @Delete
    suspend fun delete(playlist: M3UPlaylist)
}

@Dao
interface PlaylistFavDao {
    @Query("SELECT * FROM playlistFav ORDER BY id DESC")
    fun getAll(): Flow<List<PlaylistItem>>

    /**
     * The default conflict strategy aborts, so inserting an existing primary key throws.
     */
    @Insert
    suspend fun insert(item: PlaylistItem)

    @Delete
    suspend fun delete(item: PlaylistItem)
}
