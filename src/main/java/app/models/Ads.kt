/*
 * Serializable holder for one required unity Ad and optional sponsors.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Ads(val unity: Ad, val sponsors: List<Sponsor>? = null)
