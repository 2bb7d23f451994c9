/*
 * Holds a slot's id and deepLink, both required non-null strings.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyReservationSlotResponse(
    val id: String,
    val deepLink: String,
)
