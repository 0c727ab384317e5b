/*
 * Serializable name and value string pair; both fields are required.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class DataRow(
    val name:String, 
    val value:String)
