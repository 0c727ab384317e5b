/*
 * Serializable and Parcelable model of a channel entry that overrides id and slug from Event and
 * wraps the event's details in eventInfo.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EventChannel(
    override val id: Long,
    val title: String,
    val image: String,
    override val slug: String,
    val cat: String,
    val formats: List<String> = emptyList(),
    val eventInfo: LiveEvent
) : Event, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel values are read back by position, so any reader must follow this exact order.
     * eventInfo appends its own fields last, after formats.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeString(slug)
        dest.writeString(cat)
        dest.writeStringList(formats)
        eventInfo.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventChannel> = EventChannelCreator()
    }
}
