/*
 * Writes EventCat into a four-element structure named by descriptor and reads it back from one. b
 * emits the elements in index order. a loops over the indices the decoder hands back until -1 and
 * records each one in a bitmask. Both directions rely on the descriptor's registration order for
 * their index numbers.
 */
package app.models

import mf.g_2
import nf.b_2
import of.f0_2
import of.f_2
import of.h1_2
import of.w0_2
import of.z_2
import qf.o_2

object EventCatSerializer : z_2<EventCat> {
    /**
     * Registration order fixes indices 0 to 3 as used by b, a and c. Only isChecked, the one
     * property with a default, is flagged true.
     */
    private val descriptor: g_2 = w0_2("com.zalvalix.app.models.EventCat", this, 4).apply {
        j("id", false)
        j("image", false)
        j("title", false)
        j("isChecked", true)
    }

    override fun b(encoder: o_2, value: EventCat) {
        val id = value.id
        val isChecked = value.isChecked
        val output = encoder.a(descriptor)
        output.l(0, id, descriptor)
        output.t(descriptor, 1, value.image)
        output.t(descriptor, 2, value.title)
        // isChecked is optional and only written when set or when defaults are encoded
        if (output.v(descriptor) || isChecked) {
            output.c(descriptor, 3, isChecked)
        }
        output.u(descriptor)
    }

    override fun a(decoder: b_2): EventCat {
        var flag = true
        var index = 0
        var id = 0
        var image: String? = null
        var title: String? = null
        var isChecked = false
        val input = decoder.j(descriptor)
        // The loop runs until the decoder returns -1, and an index outside 0 to 3 throws. If image
        // or title never arrives, it stays null and is passed on that way.
        while (flag) {
            when (val index1 = input.v(descriptor)) {
                -1 -> flag = false
                0 -> {
                    id = input.u(descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    image = input.l(descriptor, 1)
                    index = index or 2
                }
                2 -> {
                    title = input.l(descriptor, 2)
                    index = index or 4
                }
                3 -> {
                    isChecked = input.B(descriptor, 3)
                    index = index or 8
                }
                else -> throw kf.g_2(index1)
            }
        }
        input.q(descriptor)
        // The bitmask goes first: reading only id and title gives 1 or 4, which is 5.
        return EventCat(index, id, image, title, isChecked)
    }

    /**
     * Entries follow element order, and positions 1 and 2 (image and title) share h1_2.a.
     */
    override fun c(): Array<kf.a<*>> = arrayOf<kf.a<*>>(f0_2.a, h1_2.a, h1_2.a, f_2.a)

    override fun d(): g_2 = descriptor

}
