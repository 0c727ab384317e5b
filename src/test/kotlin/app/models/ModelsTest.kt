package app.models

import android.os.Parcel
import app.catalog.ChannelFetcher
import app.catalog.ListFetcher
import com.drake.net.Get
import com.zalvalix.app.AppTest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest : AppTest() {
    @Test
    fun streamUrlTakesItsDefaults() {
        val stream = Json.decodeFromString<StreamUrl>("""{"link":"http://host/a.m3u8"}""")
        assertEquals(StreamUrl("", "http://host/a.m3u8", 0, "", null, null), stream)
    }

    @Test
    fun parcelsKeepTheirFieldsButNotTheMarks() {
        val item = PlaylistItem(name = "One", link = "http://host/1.m3u8", cookie = "a=b").apply { flagged = true }
        val event = EventChannel(7, "Derby", "i", "derby", "Football", listOf("hls"), LiveEvent(null, "l", "Football", "A", "B", "fa", "fb", "s", "e"))
        val channel = Channel(3, "One", "i", "one", listOf("hls", "dash")).apply { isFav = true }
        val back = listOf(item, event, channel).map { value ->
            val parcel = Parcel.obtain()
            parcel.writeParcelable(value, 0)
            parcel.setDataPosition(0)
            parcel.readParcelable<android.os.Parcelable>(javaClass.classLoader)!!
        }
        assertEquals(listOf(item, event, channel), back)
        assertFalse((back[0] as PlaylistItem).flagged)
        assertNull((back[1] as EventChannel).eventInfo.eventName)
        assertFalse((back[2] as Channel).isFav)
    }

    @Test
    fun decodesWhatTheContentServerServes() = runBlocking {
        val cats = ListFetcher(0)(this).await()
        assertTrue(cats.isNotEmpty() && cats.all { it is Cat } && cats.any { (it as Cat).catLink != null })
        assertTrue(ListFetcher(1)(this).await().all { it is EventCat })
        val events = ListFetcher(2)(this).await().map { it as EventChannel }
        assertTrue(events.any { it.eventInfo.eventName == null } && events.all { it.eventInfo.startTime.isNotEmpty() })
        val channels = Get<List<Channel>>("categories/sports.txt").await()
        assertTrue(ChannelFetcher("channels/${channels[0].slug}.txt") {}.loadChannel(this).await().streamUrls.size > 1)
        val config = Get<AppConfig>("settings.txt").await()
        assertTrue(config.settings.any { it.name == "version" })
        val ads = Json.decodeFromString<Ads>(config.ads)
        assertTrue(ads.unity.enabled && ads.sponsors!!.first().showTime > 0)
    }
}
