/*
 * Serializable payload with sig, adsNew, Cat rows and an optional errorMessage.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class AppData(
    val sig: String, 
    val adsNew: String,
    val dataRows: List<Cat>, 
    val errorMessage: String? = null
)
