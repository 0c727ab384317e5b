package app.models

@kf.e_2
internal data class Ad(
    val id: String,
    val enabled: Boolean = false,
    val ad1: Boolean = false,
    val ad2: Boolean = false,
    val adNumber: Int = 5
) {
    // Used when decoding: a bit in seen marks each field that was read; id is required.
    constructor(seen: Int, id: String?, enabled: Boolean, ad1: Boolean, ad2: Boolean, adNumber: Int) : this(
        id = run {
            // id has no default, so an unset bit 1 is sent to of.u0_2.h. Otherwise id!! below
            // would fail on the null.
            if (1 != (seen and 1)) of.u0_2.h(seen, 1, AdSerializer.d())
            id!!
        },
        enabled = if (seen and 2 == 0) false else enabled,
        ad1 = if (seen and 4 == 0) false else ad1,
        ad2 = if (seen and 8 == 0) false else ad2,
        adNumber = if (seen and 0x10 == 0) 5 else adNumber
    )

    companion object
}
