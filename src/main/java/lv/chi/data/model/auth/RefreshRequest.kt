/*
 * Request body carrying one required token string.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshRequest(
    val token: String
)
