package app.models

@kf.e_2
data class M3UPlaylist(
    val id: Int? = null,
    val title: String = "",
    val path: String = ""
){
    // Used when decoding: fields whose bit is not set in seen take their defaults.
    constructor(seen: Int, id: Int?, title: String?, path: String?) : this(
        if (seen and 1 == 0) null else id,
        if (seen and 2 == 0) "" else title!!,
        if (seen and 4 == 0) "" else path!!
    )

    companion object
}
