package app.models

import android.os.Parcel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelsTest {
    @Test
    fun streamUrlTakesItsDefaults() {
        val stream = Json.decodeFromString<StreamUrl>("""{"link":"http://host/a.m3u8"}""")
        assertEquals(StreamUrl("", "http://host/a.m3u8", 0, "", null, null), stream)
    }

    @Test
    fun playlistItemParcelDropsTheFlag() {
        val item = PlaylistItem(name = "One", link = "http://host/1.m3u8", cookie = "a=b").apply { flagged = true }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(item, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<PlaylistItem>(PlaylistItem::class.java.classLoader)!!
        assertEquals(item, back)
        assertFalse(back.flagged)
        assertNull(back.drmScheme)
    }
}
