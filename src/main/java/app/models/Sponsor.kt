/*
 * Every field has a default, so absent JSON keys give a disabled, empty sponsor.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Sponsor(
    val enabled:Boolean = false,
    val image:String = "",
    val link:String = "",
    val showTime:Int = 0,
    val adNumber:Int = 0)
