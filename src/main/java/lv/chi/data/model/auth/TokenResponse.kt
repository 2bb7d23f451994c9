/*
 * Holds three required strings, with expiresAt kept as unparsed text.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResponse(
    val accessToken: String,
    val expiresAt: String,
    val refreshToken: String
)
