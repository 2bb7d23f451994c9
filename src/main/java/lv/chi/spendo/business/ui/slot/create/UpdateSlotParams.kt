/*
 * Carries an existing slot's id, start and end times, calendar, service, future-slot flag and
 * tickets through a Parcel, and turns them into a filled-in update-mode state for the same view
 * model that CreateSlotParams feeds. createFromParcel must read the fields in exactly the order
 * writeToParcel writes them. The calendar and service write their fields inline, so they are read
 * back through their own CREATORs. The tickets go last, after a count.
 */
package lv.chi.spendo.business.ui.slot.create

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.services.ServiceListItem
import app.time.DateFormatter
import app.util.DurationUtils
import app.util.FormatText
import lv.chi.domain.model.service.ServiceTicketItem
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import app.booking.BookingCalendar
import org.threeten.bp.ZonedDateTime

@Keep
data class UpdateSlotParams(
    val slotId: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val calendar: CalendarListItem,
    val service: ServiceListItem,
    val hasFutureSlots: Boolean,
    val tickets: List<ServiceTicketItem> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters: id, start, end, calendar, service, flag, ticket count, then the tickets.
        dest.writeString(slotId)
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        calendar.writeToParcel(dest, flags)
        service.writeToParcel(dest, flags)
        // Parcel has no plain boolean write here, so true is written as 1 and false as 0; the
        // reader treats any non-zero value as true.
        dest.writeInt(if (hasFutureSlots) 1 else 0)
        // The count comes before the items so the reader knows how many readParcelable calls to
        // make; an empty list writes only 0.
        dest.writeInt(tickets.size)
        tickets.forEach { ticket -> dest.writeParcelable(ticket, flags) }
    }

    companion object CREATOR : Parcelable.Creator<UpdateSlotParams> {
        override fun createFromParcel(parcel: Parcel): UpdateSlotParams {
            return UpdateSlotParams(
                slotId = parcel.readString()!!,
                startDate = parcel.readSerializable() as ZonedDateTime,
                endDate = parcel.readSerializable() as ZonedDateTime,
                calendar = CalendarListItem.CREATOR.createFromParcel(parcel),
                service = ServiceListItem.CREATOR.createFromParcel(parcel),
                hasFutureSlots = parcel.readInt() != 0,
                tickets = parcel.readInt().let { size ->
                    @Suppress("UNCHECKED_CAST")
                    ArrayList<ServiceTicketItem?>(size).apply {
                        repeat(size){
                            // Each ticket is read with this class's class loader, one call per
                            // counted item.
                            add(parcel.readParcelable(UpdateSlotParams::class.java.classLoader))
                        }
                    } as List<ServiceTicketItem>
                }
            )
        }

        override fun newArray(size: Int): Array<UpdateSlotParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds update mode: the service is already chosen and locked, the duration and date count as
     * selected, repeat is hidden and saving is allowed. The ticket title uses the service's own
     * title, or a string resource when that title is null. Duration, its label and the timeslot
     * all come from minutesBetween(startDate, endDate).
     */
    fun toState(
        dateConverters: DateFormatter
    ) = CreateSlotViewModel.State(
        selectedDate = startDate.toLocalDate(),
        initialDate = startDate.toLocalDate(),
        calendarId = calendar.id,
        calendar = calendar,
        isSlotUpdate = true,
        slotId = slotId,
        hasFutureSlots = hasFutureSlots,
        serviceId = service.id,
        service = service,
        serviceEditable = false,
        serviceSelected = true,
        showTickets = tickets.isNotEmpty(),
        tickets = tickets,
        ticketTitle = service.ticketTitle?.let(FormatText::JustText) ?: FormatText.NoArgText(
            R.string.create_slot_tickets_title
        ),
        durationSelected = true,
        duration = DurationUtils.minutesBetween(
            startDate,
            endDate
        ),
        durationLabel = DurationUtils.minutesBetween(
            startDate,
            endDate
        ).let(DurationUtils::durationText),
        dateSelected = true,
        timeLabel = startDate
            .let(dateConverters::formatTime)
            .let(FormatText::JustText),
        selectedTimeslot = startDate.let {
            // The timeslot label is the same formatted start time used for timeLabel, with an
            // empty price label.
            dateConverters.formatTime(it).let { formattedTime ->
                BookingCalendar.SlotCalendar(
                    date = it,
                    label = formattedTime,
                    priceLabel = "",
                    duration = DurationUtils.minutesBetween(startDate, endDate),
                )
            }
        },
        repeatVisible = false,
        repeatSelected = false,
        saveEnabled = true
    )
}
