/*
 * Immutable summary record pairing an id, deep link and ReservationStatus with a start/end time
 * span, its zone, two titles and spot counts.
 */
package app.lanranex

import api.checkout.ReservationStatus
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class LanraNex(
  val id: String,
  val deepLink: String,
  val status: ReservationStatus,
  val startDate: ZonedDateTime,
  val endDate: ZonedDateTime,
  val zoneId: ZoneId,
  val serviceTitle: String,
  val calendarTitle: String,
  val spotsCount: Int,
  val spotsTaken: Int,
)
