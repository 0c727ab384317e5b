/*
 * Serializable ad settings record; only id lacks a default, so only id is required.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Ad(
    val id: String,
    val enabled: Boolean = false,
    val ad1: Boolean = false,
    val ad2: Boolean = false,
    val adNumber: Int = 5
) {
    companion object
}
