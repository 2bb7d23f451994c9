/*
 * Turns a detailed slot response into the LanraNexDetails model, resolving a time zone first and
 * using it for the start and end dates and for each schedule preview entry. The client list feeds
 * the avatars, the total price, whether a reject reason is needed and whether promo codes exist. A
 * null client list yields an empty avatar list, false flags and a total of 0.
 */
package app.slot2

import app.calendar.model.CalendarShortInfo
import app.category.CategoryIcon
import app.company.ClientAvatar
import app.lanranex.LanraNexDetails
import app.format.FormatPriceUseCase
import app.time.DateFormatter
import lv.chi.data.model.slot.LanraNexDetailsResponse
import lv.chi.domain.model.service.BookingMode
import lv.chi.domain.model.service.ServiceTicketItem
import org.threeten.bp.ZoneId
import schedule.workhours.ScheduleMapper

class LanraNexDetailsMapper(
    private val dateConverters: DateFormatter,
    private val scheduleResponseMapperUseCase: ScheduleMapper,
    private val formatPriceUseCase: FormatPriceUseCase
) {

    fun mapDetails(slot: LanraNexDetailsResponse, companyId: String): LanraNexDetails {
        val clientAvatars = slot.clients?.map {
            ClientAvatar(
                firstName = it.firstName,
                lastName = it.lastName,
                thumbnail = it.thumbnail,
            )
        }
        val clientInitiated = slot.clients?.any { it.clientInitiated } ?: false

        val workHours = slot.workHours
        // When workHours is null, both the range and the zone become null.
        val (workTimeRange, workTimeZone) = workHours?.let {
            scheduleResponseMapperUseCase.workHours(workHours)
        } ?: Pair(null, null)

        // Fall back to the slot's own time zone when the work hours don't provide one.
        val timeZone = workTimeZone ?: ZoneId.of(slot.timeZone)

        // Sums prices over all clients, so two clients at 10 and 15 give 25.
        val totalPrice = (slot.clients?.sumOf { it.price } ?: 0)

        val hasPromoCode = slot.clients?.any { it.promoCode != null } ?: false

        // needsRejectReason is true if any client initiated the booking, and hasFutureSlots
        // reflects only whether a template id is present. The calendar type must be one that
        // BookingMode.fromType recognizes, since a null result throws and fails the whole mapping.
        // A null schedulePreview or tickets list stays null.
        return LanraNexDetails(
            id = slot.id,
            startDate = dateConverters.parseInZone(slot.startDate, timeZone),
            endDate = dateConverters.parseInZone(slot.endDate, timeZone),
            zoneId = timeZone,
            finished = slot.finishedAt != null,
            cancelled = slot.cancelledAt != null,
            spotPrice = slot.spotPrice,
            spotsTotal = slot.spotCount,
            spotsTaken = slot.spotsTaken,
            minSpots = slot.service.minSpotsPerUser,
            maxSpots = slot.service.maxSpotsPerUser,
            totalPrice = totalPrice,
            currency = slot.currency,
            clientAvatars = clientAvatars ?: emptyList(),
            needsRejectReason = clientInitiated,
            hasFutureSlots = slot.templateId != null,
            futureNeedsRejectReason = slot.futureRejectsRequireReason,
            hasPromoCodes = hasPromoCode,
            serviceId = slot.service.id,
            serviceTitle = slot.service.title,
            serviceTicketTitle = slot.service.ticketTitle,
            categoryIcon = CategoryIcon.fromIcon(slot.service.category.icon),
            schedulePreview = slot.schedulePreview?.mapNotNull {
                // Entries for which mapSlot returns null are dropped from the preview.
                scheduleResponseMapperUseCase.mapSlot(it, timeZone)
            },
            calendar = CalendarShortInfo(
                id = slot.calendar.id,
                type = BookingMode.fromType(slot.calendar.type)!!,
                title = slot.calendar.title,
                url = slot.calendar.image?.thumbnail
            ),
            workHours = workTimeRange,
            deepLink = slot.deepLink,
            companyId = companyId,
            tickets = slot.tickets?.map {
                // Both id fields take the ticket's own id, and the price label is formatted with
                // the ticket's currency.
                ServiceTicketItem(
                    id = it.id,
                    serviceTicketId = it.id,
                    title = it.title,
                    price = it.price,
                    priceLabel = formatPriceUseCase.formatCurrency(it.price, it.currency),
                    currency = it.currency
                )
            }
        )
    }
}
