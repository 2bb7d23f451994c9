/*
 * Builds the details-card model for a slot from LanraNexDetails. It uses the clock for
 * time-dependent flags, the price formatter for labels and the company cache for the company
 * title. map first derives a few flags, then fills ServiceInfo and SlotDetailsCardData from them,
 * so the same isActive, isStarted and isOver values drive several fields. Because it reads the
 * clock, mapping the same details gives different flags once the start or end time has passed.
 */
package mapper.slot

import app.appointment.details.ServiceInfo
import app.datetime.Millis
import app.format.FormatPriceUseCase
import app.lanranex.LanraNexDetails
import app.mapper.categorySubtitleRes
import app.mapper.categoryTitleRes
import app.time.Clock
import app.time.DateFormatter
import app.util.DurationUtils
import app.util.FormatText
import company.selection.CompanyListCache
import export.ExportData
import lv.chi.common.ui.views.AvatarLineView
import lv.chi.spendo.business.R

/**
 * Turns a loaded slot into the data of its details card.
 */
class DetailsMapper(
    private val formatter: DateFormatter,
    private val price: FormatPriceUseCase,
    private val clock: Clock,
    private val cache: CompanyListCache,
) {
    /**
     * Both formatters are built once per mapper and reused on every map call.
     */
    private val dateFormatter = formatter.monthDayFormatter()
    private val numericDateFormatter = formatter.dottedDateFormatter()

    fun map(details: LanraNexDetails): SlotDetailsCardData {
        // Minutes between start and end, e.g. 14:00 to 15:15 gives 75. The same value feeds both
        // the duration and its label.
        val duration = DurationUtils.minutesBetween(details.startDate, details.endDate)
        // Both flags compare against the current time, so a slot running now has isStarted true
        // and isOver false.
        val isStarted = clock.isBeforeNow(details.startDate)
        val isOver = clock.isBeforeNow(details.endDate)
        // A slot is active while it is neither finished nor cancelled. This flag gates the
        // actions, the check-out button and editing.
        val isActive = !details.finished && !details.cancelled
        // A missing calendar gives an empty title, which is used both as the business name and
        // inside the export title.
        val calendarTitle = details.calendar?.title.orEmpty()

        // Price and original price both take spotPrice, and both labels format it in the slot's
        // currency.
        val serviceInfo = ServiceInfo(
            id = details.serviceId,
            strokeColor = details.categoryIcon.categorySubtitleRes(),
            fillColor = details.categoryIcon.categoryTitleRes(),
            name = details.serviceTitle,
            duration = duration,
            durationLabel = DurationUtils.durationText(duration),
            price = details.spotPrice,
            priceLabel = price.format(details.spotPrice, details.currency),
            originalPrice = details.spotPrice,
            originalPriceLabel = price.format(details.spotPrice, details.currency),
            currency = details.currency,
            hasPromotion = details.hasPromoCodes,
            businessName = calendarTitle,
            businessAvatar = details.calendar?.url,
            date = dateFormatter.format(details.startDate),
            numericDate = numericDateFormatter.format(details.startDate),
            time = FormatText.TwoArgText(
                R.string.appointment_time_label_format,
                formatter.formatTime(details.startDate),
                formatter.formatTime(details.endDate)
            ),
            schedulePreview = details.schedulePreview,
            calendar = details.calendar,
            workHours = details.workHours,
            spots = details.spotsTotal,
            minSpots = details.minSpots,
            maxSpots = details.maxSpots,
            ticketTitle = details.serviceTicketTitle,
        )

        // Cancelled is tested before finished, so a slot flagged as both shows as cancelled.
        val status = when {
            details.cancelled -> R.string.appointment_business_status_cancelled
            details.finished -> R.string.appointment_business_status_finished
            else -> R.string.appointment_business_status_confirmed
        }

        // Actions need an active slot. The check-out button also needs the start to have passed,
        // and editing needs the end not to have passed. So a slot running now shows the button and
        // stays editable, while one that has ended without finishing shows the button but cannot
        // be edited. companyTitle is null when the cache has no such company.
        return SlotDetailsCardData(
            id = details.id,
            serviceInfo = serviceInfo,
            startDate = details.startDate,
            endDate = details.endDate,
            toolbarTitle = FormatText.NoArgText(status),
            showSchedule = details.schedulePreview != null,
            showActions = isActive,
            positiveButton = isActive && isStarted,
            buttonText = FormatText.NoArgText(R.string.appointment_check_out_action),
            hasPromoCodes = details.hasPromoCodes,
            totalPriceLabel = FormatText.SingleArgText(
                R.string.appointment_business_slot_checkout_total_price,
                price.format(details.totalPrice, details.currency)
            ),
            spotsTotal = details.spotsTotal,
            spotCount = FormatText.TwoArgText(
                R.string.available_of_max_spots,
                details.spotsTaken.toString(),
                details.spotsTotal.toString()
            ),
            avatars = details.clientAvatars.map {
                // A missing last name becomes an empty string; first name and thumbnail pass
                // through unchanged.
                AvatarLineView.AvatarLineData(it.firstName, it.lastName.orEmpty(), it.thumbnail)
            },
            currentNeedsRejectReason = details.needsRejectReason,
            hasFutureSlots = details.hasFutureSlots,
            futureNeedsRejectReason = details.futureNeedsRejectReason,
            isEditable = isActive && !isOver,
            exportData = ExportData(
                startDate = Millis.toMillis(details.startDate),
                endDate = Millis.toMillis(details.endDate),
                title = FormatText.TwoArgText(
                    R.string.appointment_business_add_to_calendar_format,
                    details.serviceTitle,
                    calendarTitle
                ),
                url = details.deepLink
            ),
            companyTitle = cache.getCompanyById(details.companyId)?.title,
            tickets = details.tickets,
        )
    }
}
