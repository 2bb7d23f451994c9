/*
 * Immutable detail record for one LanraNex: its time span and zone, finished/cancelled flags,
 * integer prices with a currency code, spot limits and counts, client avatars, reject-reason and
 * promo-code flags, service and category data, and the company id. The nullable fields (ticket
 * title, schedule preview, calendar, work hours, deep link, tickets) may be absent, so readers
 * must handle null.
 */
package app.lanranex

import app.calendar.model.CalendarShortInfo
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import app.category.CategoryIcon
import app.company.ClientAvatar
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class LanraNexDetails(
  val id: String,
  val startDate: ZonedDateTime,
  val endDate: ZonedDateTime,
  val zoneId: ZoneId,
  val finished: Boolean,
  val cancelled: Boolean,
  val spotPrice: Int,
  val spotsTotal: Int,
  val spotsTaken: Int,
  val minSpots: Int,
  val maxSpots: Int,
  val totalPrice: Int,
  val currency: String,
  val clientAvatars: List<ClientAvatar>,
  val needsRejectReason: Boolean,
  val hasFutureSlots: Boolean,
  val futureNeedsRejectReason: Boolean,
  val hasPromoCodes: Boolean,
  val serviceId: String,
  val serviceTitle: String,
  val serviceTicketTitle: String?,
  val categoryIcon: CategoryIcon,
  val schedulePreview: List<ScheduleItem>?,
  val calendar: CalendarShortInfo?,
  val workHours: TimeRange?,
  val deepLink: String?,
  val companyId: String,
  val tickets: List<ServiceTicketItem>?,
)
