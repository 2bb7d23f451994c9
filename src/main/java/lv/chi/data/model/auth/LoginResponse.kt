/*
 * Pairs the logged-in user with the token returned on login.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val user: MyUserResponse,
    val token: TokenResponse
)
