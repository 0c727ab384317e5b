/*
 * Writes EventChannel into a seven-element structure named by descriptor and reads it back from
 * one, nesting LiveEventSerializer for element 6. The formats element uses entry 5 of
 * EventChannel.childSerializers in b, a and c alike, so all three stay in step. a tracks which
 * indices arrived in a bitmask and hands it, together with fields that may still be null, to the
 * EventChannel constructor.
 */
package app.models

import mf.g_2
import nf.b_2
import of.h1_2
import of.l0_2
import of.w0_2
import of.z_2
import qf.o_2

object EventChannelSerializer : z_2<EventChannel> {
    private val descriptor: g_2 =
        w0_2("com.zalvalix.app.models.EventChannel", this, 7).apply {
            j("id", false)
            j("title", false)
            j("image", false)
            j("slug", false)
            j("cat", false)
            j("formats", true)
            j("eventInfo", false)
        }

    override fun b(encoder: o_2, value: EventChannel) {
        val output = encoder.a(descriptor)
        val `$typeResolutionHack` = EventChannel.childSerializers
        val id = value.id
        val formats = value.formats
        // Unlike the text elements, id goes out as an index call on element 0 followed by a
        // separate call carrying the long value.
        output.g(descriptor, 0)
        output.m(id)
        output.t(descriptor, 1, value.title)
        output.t(descriptor, 2, value.image)
        output.t(descriptor, 3, value.slug)
        output.t(descriptor, 4, value.cat)
        // formats is optional and skipped while empty unless defaults are encoded
        if (output.v(descriptor) || formats != emptyList<String>())
            output.p(
                descriptor,
                5,
                `$typeResolutionHack`[5]!!.value as kf.a<Any?>,
                formats
            )
        // eventInfo is always written, and its nine elements are delegated to LiveEventSerializer.
        output.p(descriptor, 6, LiveEventSerializer, value.eventInfo)
        output.u(descriptor)
    }

    override fun a(decoder: b_2): EventChannel {
        val input = decoder.j(descriptor)
        val `$typeResolutionHack` = EventChannel.childSerializers
        var formats: List<String>? = null
        var id = 0L
        var eventInfo: LiveEvent? = null
        var title: String? = null
        var image: String? = null
        var slug: String? = null
        var cat: String? = null
        var flag = true
        var seen = 0

        // Each element sets one bit from 1 through 64, so all seven present gives 127. If formats
        // was skipped while empty, the mask is 95 and formats stays null.
        while (flag) {
            when (val index1 = input.v(descriptor)) {
                -1 -> flag = false
                0 -> {
                    id = input.w(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    title = input.l(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    image = input.l(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    slug = input.l(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    cat = input.l(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    // The current formats value is passed in along with the same childSerializers
                    // entry that b used.
                    val deserialize = input.a(descriptor, 5, `$typeResolutionHack`[5]!!.value as kf.a<Any?>, formats)
                    formats = deserialize as List<String>
                    seen = seen or 32
                }
                6 -> {
                    val deserialize = input.a(descriptor, 6, LiveEventSerializer, eventInfo)
                    eventInfo = deserialize as LiveEvent
                    seen = seen or 64
                }
                else -> throw kf.g_2(index1)
            }
        }
        input.q(descriptor)
        return EventChannel(seen, id, title, image, slug, cat, formats, eventInfo)
    }

    override fun c(): Array<kf.a<*>> {
        val `$typeResolutionHack` = EventChannel.childSerializers
        val stringSerializer = h1_2.a
        // Entries follow element order: l0_2.a for id, the shared h1_2.a for the four text
        // elements, childSerializers[5] for formats and LiveEventSerializer for eventInfo.
        return arrayOf<kf.a<*>>(
            l0_2.a,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            `$typeResolutionHack`[5]!!.value as kf.a<*>,
            LiveEventSerializer
        )
    }

    override fun d(): g_2 = descriptor

}
