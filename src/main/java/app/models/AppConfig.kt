package app.models

import kotlinx.serialization.Serializable

/** The app's settings from the content server: the ads JSON and name/value settings. */
@Serializable
data class AppConfig(val ads: String, val settings: List<DataRow>)
