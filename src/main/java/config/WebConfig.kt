/*
 * Immutable holder of base and starting URLs, two tokens and a locale.
 */
package config

data class WebConfig(
    val urlBase: String,
    val startingUrl: String,
    val accessToken: String,
    val refreshToken: String,
    val locale: String
)
