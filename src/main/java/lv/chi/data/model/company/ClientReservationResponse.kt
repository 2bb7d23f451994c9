/*
 * Carries one client reservation decoded from JSON, keeping dates, time zone and status as
 * unparsed strings.
 */
package lv.chi.data.model.company

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter requires every non-null property without a default, so a missing or
 * null field fails decoding.
 */
@JsonClass(generateAdapter = true)
data class ClientReservationResponse(
    val id: String,
    val deepLink: String,
    val startDate: String,
    val endDate: String,
    val requestedAt: String,
    val timeZone: String,
    val status: String,
    val serviceTitle: String,
    val calendarTitle: String,
    val isDrarotorUser: Boolean,
)
