/*
 * Writes LiveEvent into a nine-element structure named by descriptor and reads it back from one.
 * The first three elements, eventName, eventLogo and eventCat, carry nullable text and go through
 * the calls that take h1_2.a along with the value. The six team and time elements are plain text
 * handled in order. a collects indices until -1 into locals and a bitmask, then passes both to the
 * LiveEvent constructor.
 */
package app.models

import app.data.d_2
import mf.g_2
import nf.b_2
import of.h1_2
import of.w0_2
import of.z_2
import qf.o_2

object LiveEventSerializer : z_2<LiveEvent> {
    /**
     * Only the three leading elements are flagged true, and they are the ones b may omit and a
     * reads as nullable.
     */
    private val descriptor: g_2 = w0_2("com.zalvalix.app.models.LiveEvent", this, 9).apply {
        j("eventName", true)
        j("eventLogo", true)
        j("eventCat", true)
        j("teamA", false)
        j("teamB", false)
        j("teamAFlag", false)
        j("teamBFlag", false)
        j("startTime", false)
        j("endTime", false)
    }

    override fun b(encoder: o_2, value: LiveEvent) {
        val eventCat = value.eventCat
        val eventLogo = value.eventLogo
        val eventName = value.eventName
        val output = encoder.a(descriptor)

        // The optional fields are only written when set or when defaults are encoded
        val bl = output.v(descriptor)
        if (bl || eventName != null) {
            output.o(descriptor, 0, h1_2.a, eventName)
        }

        // v is queried again for each optional element instead of reusing bl, so each element gets
        // its own answer.
        if (output.v(descriptor) || eventLogo != null) {
            output.o(descriptor, 1, h1_2.a, eventLogo)
        }
        if (output.v(descriptor) || eventCat != null) {
            output.o(descriptor, 2, h1_2.a, eventCat)
        }
        // Elements 3 to 8 are written unconditionally, in descriptor order.
        output.t(descriptor, 3, value.teamA)
        output.t(descriptor, 4, value.teamB)
        output.t(descriptor, 5, value.teamAFlag)
        output.t(descriptor, 6, value.teamBFlag)
        output.t(descriptor, 7, value.startTime)
        output.t(descriptor, 8, value.endTime)
        output.u(descriptor)
    }

    override fun a(decoder: b_2): LiveEvent {
        var seen = 0
        var eventName: String? = null
        var eventLogo: String? = null
        var eventCat: String? = null
        var teamA: String? = null
        var teamB: String? = null
        var teamAFlag: String? = null
        var teamBFlag: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var flag = true
        val input = decoder.j(descriptor)

        // Each index sets one bit from 1 through 256, so all nine present gives 511. If a
        // LiveEvent was encoded with eventLogo null and defaults off, element 1 is omitted, which
        // gives 509 with eventLogo left null.
        while (flag) {
            when (val index1 = input.v(descriptor)) {
                -1 -> flag = false
                0 -> {
                    // Optional text goes through c with h1_2.a and the current value, and the
                    // result is cast to String?, so a null value survives decoding.
                    val deserialize = input.c(descriptor, 0, h1_2.a, eventName)
                    eventName = deserialize as String?
                    seen = seen or 1
                }
                1 -> {
                    val deserialize = input.c(descriptor, 1, h1_2.a, eventLogo)
                    eventLogo = deserialize as String?
                    seen = seen or 2
                }
                2 -> {
                    val deserialize = input.c(descriptor, 2, h1_2.a, eventCat)
                    eventCat = deserialize as String?
                    seen = seen or 4
                }
                3 -> {
                    // Required text is read directly. If it never arrives, the local stays null
                    // and is still passed to the constructor.
                    teamA = input.l(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    teamB = input.l(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    teamAFlag = input.l(descriptor, 5)
                    seen = seen or 32
                }
                6 -> {
                    teamBFlag = input.l(descriptor, 6)
                    seen = seen or 64
                }
                7 -> {
                    startTime = input.l(descriptor, 7)
                    seen = seen or 128
                }
                8 -> {
                    endTime = input.l(descriptor, 8)
                    seen = seen or 256
                }
                else -> throw kf.g_2(index1)
            }
        }
        input.q(descriptor)
        return LiveEvent(seen, eventName, eventLogo, eventCat, teamA, teamB, teamAFlag, teamBFlag, startTime, endTime)
    }

    override fun c(): Array<kf.a<*>> {
        val stringSerializer = h1_2.a
        // The three nullable entries wrap h1_2.a with d_2.j, while the six required ones use
        // h1_2.a as is, all in element order.
        return arrayOf<kf.a<*>>(
            d_2.j(stringSerializer),
            d_2.j(stringSerializer),
            d_2.j(stringSerializer),
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer
        )
    }

    override fun d(): g_2 = descriptor

}
