package lv.chi.data.model.auth

import com.squareup.moshi.JsonClass

/**
 * Request body for updating the user profile.
 * Only [firstName] is required; the other fields may be null.
 */
@JsonClass(generateAdapter = true)
data class UpdateUserProfileRequest(
    val firstName: String,
    val lastName: String? = null,
    val email: String? = null,
    val imageId: String? = null,
    val birthday: String? = null,
    val feedGenderPreference: String? = null
)
