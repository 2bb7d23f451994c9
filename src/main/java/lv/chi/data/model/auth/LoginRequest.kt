/*
 * Phone number and code pair, serialised by a Moshi-generated adapter.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginRequest(
    val phoneNumber: String,
    val code: String
)
