/*
 * Reads and writes Ad as a five-element structure with indices 0 to 4 for id, enabled, ad1, ad2
 * and adNumber. The descriptor fixes that order, c() lists the element serializers in the same
 * order, and a() and b() use the same indices, so all four must change together. Decoding records
 * in a bit mask which elements appeared; encoding skips fields still at their Ad defaults unless v
 * returns true.
 */
package app.models

internal object AdSerializer : of.z_2 {
    /**
     * The second argument is false only for id, the one Ad property without a default, and true
     * for the four defaulted ones.
     */
    private val descriptor: mf.g_2 = of.w0_2("com.zalvalix.app.models.Ad", this, 5)
        .apply {
            j("id", false)
            j("enabled", true)
            j("ad1", true)
            j("ad2", true)
            j("adNumber", true)
        }

    override fun a(decoder: nf.b_2): Any {
        val descriptor = descriptor
        val compositeDecoder = decoder.j(descriptor)
        var id: String? = null
        var enabled = false
        var ad1 = false
        var ad2 = false
        var adNumber = 0
        // Bit i is set when element i is read, so input holding only id and adNumber ends with
        // mask 1 or 16, which is 17.
        var bitMask = 0
        loop@ while (true) {
            when (val element = compositeDecoder.v(descriptor)) {
                -1 -> break@loop
                0 -> { id = compositeDecoder.l(descriptor, 0); bitMask = bitMask or 1 }
                1 -> { enabled = compositeDecoder.B(descriptor, 1); bitMask = bitMask or 2 }
                2 -> { ad1 = compositeDecoder.B(descriptor, 2); bitMask = bitMask or 4 }
                3 -> { ad2 = compositeDecoder.B(descriptor, 3); bitMask = bitMask or 8 }
                4 -> { adNumber = compositeDecoder.u(descriptor, 4); bitMask = bitMask or 16 }
                else ->{ throw kf.g_2(element) }
            }
        }
        compositeDecoder.q(descriptor)
        return Ad(bitMask, id, enabled, ad1, ad2, adNumber)
    }

    override fun c(): Array<kf.a<*>> {
        val stringSer = of.h1_2.a
        val booleanSer = of.f_2.a
        val intSer = of.f0_2.a

        val elementPropeties = arrayOf<kf.a<*>>(
            stringSer,     // 0
            booleanSer,    // 1
            booleanSer,    // 2
            booleanSer,    // 3
            intSer         // 4
        )

        return elementPropeties
    }

    override fun b(encoder: qf.o_2, value: Any?) {
        val headerModel = value as Ad
        val descriptor = descriptor
        val compositeEncoder = encoder.a(descriptor)

        compositeEncoder.t(descriptor, 0, headerModel.id)

        // Each optional field is written when v returns true or its value differs from the Ad
        // default; an Ad with enabled true and adNumber 5 writes only id and enabled.
        if (compositeEncoder.v(descriptor) || headerModel.enabled) {
            compositeEncoder.c(descriptor, 1, headerModel.enabled)
        }
        if (compositeEncoder.v(descriptor) || headerModel.ad1) {
            compositeEncoder.c(descriptor, 2, headerModel.ad1)
        }
        if (compositeEncoder.v(descriptor) || headerModel.ad2) {
            compositeEncoder.c(descriptor, 3, headerModel.ad2)
        }
        if (compositeEncoder.v(descriptor) || headerModel.adNumber != 5) {
            compositeEncoder.l(4, headerModel.adNumber, descriptor)
        }
        compositeEncoder.u(descriptor)
    }

    override fun d(): mf.g_2 = descriptor
}
