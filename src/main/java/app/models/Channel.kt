/*
 * Holds one channel that can be JSON data, a Room row in the favorites table, or a Parcelable.
 * Equality, hashing, text form and parcel writing all use the same five fields and leave out
 * isFav, a runtime flag that is not stored.
 */
package app.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "favorites")
@TypeConverters(FormatsConverter::class)
class Channel(
    @PrimaryKey
    override val id:Long,
    val title:String,
    val image:String,
    override val slug:String,
    val formats:List<String>,
    @Ignore
    var isFav:Boolean = false): Event, Parcelable {

        /**
         * Builds a channel with isFav false, giving a constructor whose parameters match only the
         * stored columns.
         */
        constructor(
            id:Long,
            title:String,
            image:String,
            slug:String,
            formats:List<String>) : this(id, title, image, slug, formats, false)

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Channel) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (image != other.image) return false
            if (slug != other.slug) return false
            if (formats != other.formats) return false

            return true
        }

        /**
         * Combines the same fields that equals compares, so equal channels get the same hash
         * whatever their isFav value.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + slug.hashCode()
            result = 31 * result + formats.hashCode()
            return result
        }

        override fun toString(): String {
            return "Channel(id=$id, title=$title, image=$image, slug=$slug, formats=$formats)"
        }

        /**
         * Field order here must match the order the parcel is read back in; isFav is not written.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(title)
            dest.writeString(image)
            dest.writeString(slug)
            dest.writeStringList(formats)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Channel> = ChannelCreator()
    }
}
