/*
 * Describes one playlist entry as a stream link with optional display, request-header and DRM
 * fields, usable as JSON, as a Parcelable and as a Room row.
 */
package app.models

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only link is required; a null id lets Room generate the key on insert, and flagged is not stored
 * in playlistFav.
 */
@Serializable
@Parcelize
@Entity(tableName = "playlistFav")
data class PlaylistItem(
    val name: String? = null,
    val groupTitle: String? = null,
    val logo: String? = null,
    val link: String,
    val userAgent: String? = null,
    val referrer: String? = null,
    val origin: String? = null,
    val cookie: String? = null,
    val drmLicense: String? = null,
    val drmScheme: String? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null
) : Parcelable {

    // Serialized, but neither parcelled nor part of equals/hashCode/toString
    @Ignore
    var flagged: Boolean = false
}
