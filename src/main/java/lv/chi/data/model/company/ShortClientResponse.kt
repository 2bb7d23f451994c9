/*
 * Holds a short client record read from JSON, where id, deepLink, firstName and the boolean flag
 * are required and deletedAt defaults to null.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortClientResponse(
    val id: String,
    val deepLink: String,
    val firstName: String,
    val lastName: String?,
    val phoneNumber: String?,
    val countryIsoCode: String?,
    val email: String?,
    val thumbnail: String?,
    val isDrarotorUser: Boolean,
    val deletedAt: String? = null
)
