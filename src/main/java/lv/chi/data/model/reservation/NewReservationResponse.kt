/*
 * Moshi JSON model of three required non-null strings: id, status and deepLink.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewReservationResponse(
    val id: String,
    val status: String,
    val deepLink: String
)
