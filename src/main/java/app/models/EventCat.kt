package app.models

import kf.e_2
import of.u0_2

@e_2
data class EventCat(
    val id: Int,
    val image: String,
    val title: String,
    val isChecked: Boolean = false
) {

    // Used by the serializer; fails when one of the required fields was not decoded.
    constructor(seen: Int, id: Int, image: String?, title: String?, isChecked: Boolean) : this(
        run {
            // Mask 7 covers id, image and title. Seen 11 with title missing gives 11 and 7 = 3, so
            // construction fails.
            if (7 != (seen and 7)) {
                u0_2.h(seen, 7, EventCatSerializer.d())
                // h always throws
                throw NullPointerException()
            }
            id
        },
        image!!,
        title!!,
        if ((seen and 8) == 0) false else isChecked
    )

    companion object {
        fun serializer(): kf.a<EventCat> = EventCatSerializer
    }
}
