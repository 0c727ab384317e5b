package app.models

import android.os.Parcelable

/** A row that plays by its slug: a channel or a live event's channel. */
interface Event : Parcelable {
    val id: Long
    val slug: String
}
