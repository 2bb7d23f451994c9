/*
 * Describes one client record read from JSON. Only id, deepLink, firstName and isDrarotorUser are
 * non-null. Every other property may be null.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.ImageInfoResponse

@JsonClass(generateAdapter = true)
data class ClientResponse(
    val autosyncEnabled: Boolean?,

    val id: String,

    val deepLink: String,

    val firstName: String,

    val lastName: String?,

    val phoneNumber: String?,

    val countryIsoCode: String?,

    val email: String?,

    val birthday: String?,

    val image: ImageInfoResponse?,

    val isDrarotorUser: Boolean,

    val comment: String?,

    val lastVisitDate: String?,

    val reservations: List<ClientReservationResponse>?,

    val reservationsDeepLink: String?
)
