/*
 * Reads and writes Ads as two elements: 0 is unity, handled by AdSerializer and marked required,
 * and 1 is sponsors, a list of Ad handled by the serializer at Ads.childSerializers[1]. Decoding
 * sets bit 1 for unity and bit 2 for sponsors and passes that mask with the values to the Ads
 * constructor.
 */
package app.models

internal object AdsSerializer : of.z_2 {
    private val descriptor: mf.g_2 = of.w0_2("com.zalvalix.app.models.Ads", this, 2)
        .apply {
            j("unity", false)
            j("sponsors", true)
        }

    override fun a(decoder: nf.b_2): Any {
        val serialDesc = descriptor
        val dec = decoder.j(serialDesc)
        val childSer = Ads.childSerializers
        var sponsors: List<Ad>? = null
        var unity: Ad? = null
        var flags = 0
        while (true){
            when (val index=dec.v(serialDesc)) {
                -1 -> break
                0 -> { unity = dec.a(serialDesc, index, AdSerializer, unity) as Ad?;flags = flags or 1
                }
                1 ->{ sponsors = dec.c(serialDesc, index, childSer[1].value as kf.a<Any?>,
                    sponsors) as List<Ad>?; flags = flags or 2
                }
                else -> throw kf.g_2(index)
            }
        }
        dec.q(serialDesc)
        return Ads(flags, unity, sponsors)
    }

    override fun c(): Array<kf.a<*>> {
        val adSer = AdSerializer
        val adListSer = d8.d_2.j(Ads.childSerializers[1].value as kf.a<*>)
        return arrayOf(adSer, adListSer)
    }

    override fun b(encoder: qf.o_2, value: Any?) {
        val headerModel = value as Ads
        val enc = encoder.a(descriptor)
        val childSer = Ads.childSerializers
        enc.p(descriptor, 0, AdSerializer, headerModel.unity)
        // sponsors is written only when v returns true or the list is not null, while unity at
        // index 0 is written on every call.
        if (enc.v(descriptor) || headerModel.sponsors != null) enc.o(descriptor, 1, childSer[1].value as kf.a<Any?>, headerModel.sponsors)
        enc.u(descriptor)
    }

    override fun d(): mf.g_2 = descriptor
}
