/*
 * Holds the user profile decoded from JSON: only id and phoneNumber are required, and every other
 * field falls back to its declared default when it is absent.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse

@JsonClass(generateAdapter = true)
data class MyUserResponse(
    val id: String,
    val phoneNumber: String,
    val firstName: String = "",
    val lastName: String = "",
    val email: String? = null,
    val role: Int = 0,
    val birthday: String? = null,
    val feedGenderPreference: String? = null,
    val image: ImageInfoResponse? = null,
    val ownedCompanies: List<String>? = null
)
