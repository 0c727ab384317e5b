/*
 * Holds the player screen's navigation arguments with defaults and converts them to a Bundle and
 * back. toBundle writes each field under its own property name. fromSavedStateHandle reads the
 * same keys, falling back to the constructor defaults for missing primitives and to null for the
 * nullable fields.
 */
package app.handlers2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable

data class PlayerActivityArgs(
    val slug: String = "",
    val type: Int = 1,
    val selected: Int = 0,
    val isLive: Boolean = false,
    val related: Array<out Parcelable>? = null,
    val headers: HashMap<String, String>? = null,
    val dt: String? = null,
    val dl: String? = null
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("slug", slug)
        putInt("type", type)
        putInt("selected", selected)
        putBoolean("isLive", isLive)
        // A null array is stored as a null entry, so it reads back as null rather than as an empty
        // array.
        putParcelableArray("related", related)
        // A HashMap is not Parcelable, so headers are written with putSerializable, null included.
        if (Parcelable::class.java.isAssignableFrom(HashMap::class.java))
            putParcelable("headers", headers as? Parcelable)
        else if (Serializable::class.java.isAssignableFrom(HashMap::class.java))
            putSerializable("headers", headers as Serializable?)
        putString("dt", dt)
        putString("dl", dl)
    }

    companion object {
        /** Reads the arguments back under the keys toBundle writes, with the same defaults. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle) = PlayerActivityArgs(
            handle["slug"] ?: "", handle["type"] ?: 1, handle["selected"] ?: 0, handle["isLive"] ?: false,
            handle.get<Array<Parcelable>>("related"), handle["headers"], handle["dt"], handle["dl"]
        )
    }
}
