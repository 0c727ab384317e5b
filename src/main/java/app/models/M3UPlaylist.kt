/*
 * Room entity stored in the playlists table; a null id lets Room assign the key on insert.
 */
package app.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "playlists")
data class M3UPlaylist(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val title: String = "",
    val path: String = ""
){
    companion object
}
