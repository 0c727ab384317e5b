package app.handlers2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

data class PlayerActivityArgs(
    val slug: String = "",
    val type: Int = 1,
    val selected: Int = 0,
    val isLive: Boolean = false,
    val related: Array<out Parcelable>? = null,
    val headers: Parcelable? = null,
    val dt: String? = null,
    val dl: String? = null
) {
    /**
     * Keys match the property names. Null related, headers, dt and dl are stored as null entries.
     */
    fun toBundle(): android.os.Bundle = Bundle().apply {
        putString("slug", slug)
        putInt("type", type)
        putInt("selected", selected)
        putBoolean("isLive", isLive)
        putParcelableArray("related", related)
        // This condition compares Parcelable with itself, so it is always true and headers are
        // written with putParcelable, null included.
        if (Parcelable::class.java.isAssignableFrom(Parcelable::class.java))
            putParcelable("headers", headers as? Parcelable)
        else if (Serializable::class.java.isAssignableFrom(Parcelable::class.java))
            putSerializable("headers", headers as Serializable?)
        putString("dt", dt)
        putString("dl", dl)
    }
}
