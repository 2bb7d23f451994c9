/*
 * Holds the JSON body for creating a client; only firstName is non-null, and every other field may
 * be null.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateClientRequest(
    val firstName: String,
    val lastName: String?,
    val phoneNumber: String?,
    val countryIsoCode: String?,
    val email: String?,
    val birthday: String?,
    val comment: String?,
)
