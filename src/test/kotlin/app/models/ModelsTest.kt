/*
 * Round-trips three models through a Parcel and checks which fields survive.
 */
package app.models

import android.os.Parcel
import com.zalvalix.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class ModelsTest : AppTest() {
    @Test
    fun parcelsKeepTheirFieldsButNotTheMarks() {
        val item = PlaylistItem(name = "One", link = "http://host/1.m3u8", cookie = "a=b").apply { flagged = true }
        val event = EventChannel(7, "Derby", "i", "derby", "Football", listOf("hls"), LiveEvent(null, "l", "Football", "A", "B", "fa", "fb", "s", "e"))
        val channel = Channel(3, "One", "i", "one", listOf("hls", "dash")).apply { isFav = true }
        val back = listOf(item, event, channel).map { value ->
            val parcel = Parcel.obtain()
            parcel.writeParcelable(value, 0)
            // The parcel must be rewound before reading, and the test class loader lets
            // readParcelable find the model classes.
            parcel.setDataPosition(0)
            parcel.readParcelable<android.os.Parcelable>(javaClass.classLoader)!!
        }
        // The lists compare equal even though flagged and isFav differ before and after, so equals
        // does not count those marks.
        assertEquals(listOf(item, event, channel), back)
        assertFalse((back[0] as PlaylistItem).flagged)
        assertNull((back[1] as EventChannel).eventInfo.eventName)
        assertFalse((back[2] as Channel).isFav)
    }
}
