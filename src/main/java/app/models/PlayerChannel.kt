/*
 * Serializable wrapper for a channel's list of stream URL strings.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class PlayerChannel(val streamUrls: List<String>)
