/*
 * Converts M3UPlaylist to and from a three-element structure of id, title and path, in that index
 * order across the descriptor, c(), a() and b(). Every element is marked optional, matching the
 * defaults in M3UPlaylist, so decoding tracks presence in a bit mask and encoding leaves out
 * values that equal those defaults.
 */
package app.models

internal object M3UPlaylistSerializer : of.z_2 {
    private val descriptor: mf.g_2 = of.w0_2("com.zalvalix.app.models.M3UPlaylist", this, 3)
        .apply {
            j("id", true)
            j("title", true)
            j("path", true)
        }

    override fun a(decoder: nf.b_2): Any {
        val descriptor = descriptor
        val compositeDecoder = decoder.j(descriptor)
        var id: Int? = null
        var title: String? = null
        var path: String? = null
        // Input holding only title and path ends with mask 2 or 4, which is 6, and id left null.
        var bitMask = 0
        loop@ while (true) {
            when (val element = compositeDecoder.v(descriptor)) {
                -1 -> break@loop
                0 -> { id = compositeDecoder.c(descriptor, 0, of.f0_2.a, id) as Int?; bitMask = bitMask or 1 }
                1 -> { title = compositeDecoder.l(descriptor, 1); bitMask = bitMask or 2 }
                2 -> { path = compositeDecoder.l(descriptor, 2); bitMask = bitMask or 4 }
                else ->{ throw kf.g_2(element) }
            }
        }
        compositeDecoder.q(descriptor)
        return M3UPlaylist(bitMask, id, title, path)
    }

    override fun c(): Array<kf.a<*>> {
        val intSer = d8.d_2.j(of.f0_2.a)
        val stringSer = of.h1_2.a

        val elementPropeties = arrayOf<kf.a<*>>(
            intSer,        // 0
            stringSer,     // 1
            stringSer      // 2
        )
        return elementPropeties
    }

    override fun b(encoder: qf.o_2, value: Any?) {
        val headerModel = value as M3UPlaylist
        val id = headerModel.id
        val title = headerModel.title
        val path = headerModel.path
        val compositeEncoder = encoder.a(descriptor)

        // Unless v returns true, a null id and an empty title or path are skipped; a playlist with
        // no id, title "News" and an empty path writes only title.
        if (compositeEncoder.v(descriptor) || id != null) {
            compositeEncoder.o(descriptor, 0, of.f0_2.a, id)
        }
        if (compositeEncoder.v(descriptor) || title != "") {
            compositeEncoder.t(descriptor, 1, title)
        }
        if (compositeEncoder.v(descriptor) || path != "") {
            compositeEncoder.t(descriptor, 2, path)
        }

        compositeEncoder.u(descriptor)
    }

    override fun d(): mf.g_2 = descriptor
}
