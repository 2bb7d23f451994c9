/*
 * Holds one company reservation as read from JSON: required text fields, an optional client name
 * and time zone, and a user flag.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyReservationResponse(
    val id: String,
    val deepLink: String,
    val requestedAt: String,
    val startDate: String,
    val endDate: String,
    val status: String,
    val serviceTitle: String,
    val calendarTitle: String,
    val clientFirstName: String?,
    val clientLastName: String?,
    val timeZone: String?,
    val isDrarotorUser: Boolean,
)
