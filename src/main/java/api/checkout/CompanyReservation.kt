/*
 * Holds one reservation as the company sees it: requested, start and end times, zone, status,
 * titles and platform-user flag.
 */
package api.checkout

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class CompanyReservation(
    val id: String,
    val deepLink: String,
    val requestedAt: ZonedDateTime,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val zoneId: ZoneId,
    val status: ReservationStatus,
    val serviceTitle: String,
    val userTitle: String,
    val isPlatformUser: Boolean,
)
