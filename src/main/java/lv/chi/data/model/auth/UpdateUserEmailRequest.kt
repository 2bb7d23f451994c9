/*
 * Wraps a single required email string as a one-member JSON object.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserEmailRequest(
    val email: String
)
