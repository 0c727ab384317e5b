/*
 * Serializable model of an event category, with isChecked defaulting to false.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class EventCat(
    val id: Int,
    val image: String,
    val title: String,
    val isChecked: Boolean = false
) {
}
