package app.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The match shown on a live event's row; the times are read with "yyyy/MM/dd HH:mm:ss Z". */
@Serializable
data class LiveEvent(
    val eventName: String? = null,
    val eventLogo: String? = null,
    val eventCat: String? = null,
    val teamA: String,
    val teamB: String,
    val teamAFlag: String,
    val teamBFlag: String,
    val startTime: String,
    val endTime: String
) : Parcelable {
    override fun describeContents() = 0

    /** Written inside EventChannel's parcel, read back by CREATOR in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (value in listOf(eventName, eventLogo, eventCat, teamA, teamB, teamAFlag, teamBFlag, startTime, endTime)) {
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveEvent> {
            override fun createFromParcel(source: Parcel) = LiveEvent(
                source.readString(), source.readString(), source.readString(), source.readString()!!,
                source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LiveEvent>(size)
        }
    }
}
