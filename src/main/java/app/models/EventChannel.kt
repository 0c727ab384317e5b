package app.models

import android.os.Parcel
import android.os.Parcelable
import kf.e_2
import lambdas.LambdaGroup
import of.u0_2
import parcel.ParcelCreator

@e_2
data class EventChannel(
    override val id: Long,
    val title: String,
    val image: String,
    override val slug: String,
    val cat: String,
    val formats: List<String>,
    val eventInfo: LiveEvent
) : Event, Parcelable {

    // Used by the serializer; fails when one of the required fields was not decoded.
    constructor(
        seen: Int,
        id: Long,
        title: String?,
        image: String?,
        slug: String?,
        cat: String?,
        formats: List<String>?,
        eventInfo: LiveEvent?
    ) : this(
        run {
            // 0x5f is 95, every bit except 32 (formats). With all seven fields, seen is 127, and
            // 127 and 95 = 95 passes.
            if (95 != (seen and 0x5f)) {
                u0_2.h(seen, 95, EventChannelSerializer.d())
                // h always throws
                throw NullPointerException()
            }
            id
        },
        title!!,
        image!!,
        slug!!,
        cat!!,
        if ((seen and 0x20) == 0) emptyList() else formats!!,
        eventInfo!!
    )

    override fun describeContents(): Int = 0

    /**
     * Parcel data is positional, so readers must take fields back in this exact order.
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

        // Only the formats list needs a serializer that is created lazily
        @JvmField
        val childSerializers: Array<Lazy<Any?>?> = arrayOf(
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, LambdaGroup(6)),
            null
        )

        @JvmField
        val CREATOR: Parcelable.Creator<EventChannel> = ParcelCreator(24)

        fun serializer(): kf.a<EventChannel> = EventChannelSerializer
    }
}
