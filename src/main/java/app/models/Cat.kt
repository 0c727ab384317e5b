/*
 * Serializable cat item with id, title and image; catLink defaults to null.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Cat(
    val id:Int,
    val title:String,
    val image:String,
    val catLink:String? = null)
