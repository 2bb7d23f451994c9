/*
 * Holds six required strings that Moshi maps to and from a JSON object through the generated
 * adapter.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterLoginRequest(
    val countryIsoCode: String,
    val phoneNumber: String,
    val code: String,
    val firstName: String,
    val lastName: String,
    val feedGenderPreference: String
)
