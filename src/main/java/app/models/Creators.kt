package app.models

import android.os.Parcel
import android.os.Parcelable

/** Reads a Channel back in the order Channel.writeToParcel wrote it. */
class ChannelCreator : Parcelable.Creator<Channel> {
    override fun createFromParcel(source: Parcel) = Channel(
        source.readLong(), source.readString()!!, source.readString()!!, source.readString()!!,
        source.createStringArrayList()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
}

/** Reads an EventChannel back in the order EventChannel.writeToParcel wrote it. */
class EventChannelCreator : Parcelable.Creator<EventChannel> {
    override fun createFromParcel(source: Parcel) = EventChannel(
        source.readLong(), source.readString()!!, source.readString()!!, source.readString()!!,
        source.readString()!!, source.createStringArrayList()!!, LiveEvent.CREATOR.createFromParcel(source)
    )

    override fun newArray(size: Int) = arrayOfNulls<EventChannel>(size)
}

/** Room column for Channel.formats: the formats joined with '*'. */
class FormatsConverter {
    @androidx.room.TypeConverter
    fun toColumn(formats: List<String>) = formats.joinToString("*")

    @androidx.room.TypeConverter
    fun fromColumn(column: String) = column.split("*")
}
