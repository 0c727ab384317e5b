/*
 * Only link is required when decoding; drmType and headers stay null when absent.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class StreamUrl(
    val title:String = "",
    val link:String,
    val type:Int = 0,
    val api:String = "",
    val drmType:String? = null,
    val headers:Map<String, String>? = null    )
