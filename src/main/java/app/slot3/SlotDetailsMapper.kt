/*
 * Turns the loaded slot-details state into the parameters used to edit that slot, copying the
 * card's dates, calendar, service fields and tickets.
 */
package app.slot3

import app.services.ServiceListItem
import app.util.FormatText
import app.util.durationText
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import lv.chi.spendo.business.ui.slot.create.UpdateSlotParams
import lv.chi.spendo.business.ui.slot.details.SlotDetailsStore

/**
 * Returns null when details are absent or when the service's id, price label, currency or calendar
 * is null, so a result is built only when all of them are present.
 */
fun SlotDetailsStore.State.toUpdateSlotParams(): UpdateSlotParams? {
    val cardData = this.details ?: return null
    val serviceId = cardData.serviceInfo.id ?: return null
    val priceLabel = cardData.serviceInfo.priceLabel ?: return null
    val currency = cardData.serviceInfo.currency ?: return null
    val calendar = cardData.serviceInfo.calendar ?: return null

    return UpdateSlotParams(
        slotId = slotId,

        startDate = cardData.startDate,
        endDate = cardData.endDate,

        calendar = CalendarListItem(
            id = calendar.id,
            type = calendar.type,
            avatar = calendar.url,
            title = calendar.title,
            displayTitle = FormatText.JustText(calendar.title)
        ),

        service = ServiceListItem(
            id = serviceId,

            strokeColor = cardData.serviceInfo.strokeColor,
            fillColor = cardData.serviceInfo.fillColor,

            title = cardData.serviceInfo.name,
            ticketTitle = cardData.serviceInfo.ticketTitle,

            duration = cardData.serviceInfo.duration,
            durationLabel = durationText(cardData.serviceInfo.duration),

            priceLabel = priceLabel,
            price = cardData.serviceInfo.price,
            currency = currency,

            spots = cardData.serviceInfo.spots,
            minSpots = cardData.serviceInfo.minSpots,
            maxSpots = cardData.serviceInfo.maxSpots
        ),

        hasFutureSlots = cardData.hasFutureSlots,
        tickets = cardData.tickets ?: emptyList()
    )
}
