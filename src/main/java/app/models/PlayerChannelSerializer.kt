/*
 * Converts PlayerChannel to and from a single required element, streamUrls, whose list serializer
 * comes from PlayerChannel.childSerializers[0]. Decoding collects streamUrls and a one-bit
 * presence mask and hands both to the PlayerChannel constructor; encoding always writes the list.
 */
package app.models

internal object PlayerChannelSerializer : of.z_2 {
    private val descriptor: mf.g_2 = of.w0_2("com.zalvalix.app.models.PlayerChannel", this, 1).apply { j("streamUrls", false) }
    override fun a(decoder: nf.b_2): Any {
        val serialDesc = descriptor
        val dec = decoder.j(serialDesc)
        val childSer = PlayerChannel.childSerializers
        var flags=1
        var streamUrls: List<String>? = null
        var seenMask = 0
        // The loop ends when v returns -1, which clears flags; any index other than 0 throws.
        loop@ while (flags != 0) {
            when (val index = dec.v(serialDesc)) {
                -1 -> flags = 0
                0 -> { streamUrls = dec.a(serialDesc, index, childSer[0].value as kf.a<Any?>, streamUrls) as List<String>?; seenMask = seenMask or 1
                }
                else -> throw kf.g_2(index)
            }
        }
        dec.q(serialDesc)
        // seenMask is 1 if streamUrls appeared and 0 if the input held no elements.
        return PlayerChannel(seenMask, streamUrls)
    }

    override fun c(): Array<kf.a<*>> {
        val stringListSer = PlayerChannel.childSerializers[0].value as kf.a<*>
        return arrayOf(stringListSer)
    }

    override fun b(encoder: qf.o_2, value: Any?) {
        val headerModel = value as PlayerChannel // back to original type
        val enc = encoder.a(descriptor) // begin structure
        val childSer = PlayerChannel.childSerializers
        enc.p(descriptor, 0, childSer[0].value as kf.a<Any?>, headerModel.streamUrls)
        enc.u(descriptor)
    }

    override fun d(): mf.g_2 = descriptor
}
