/*
 * Models the calendars a booking screen shows, each for one date with labels, a duration, a price
 * range and a list of bookable entries. The sealed base fixes the shared fields. Its two data
 * subclasses narrow data to one entry kind: SlotCalendar holds SlotData, which counts spots and
 * lists tickets. TimeCalendar holds TimeData, which has only a price, a currency and a calendar
 * id.
 */
package app.booking

import org.threeten.bp.ZonedDateTime

sealed class BookingCalendar(
    open val date: ZonedDateTime,
    open val label: String,
    open val priceLabel: String,
    open val duration: Int,
    open val minPrice: Int,
    open val maxPrice: Int,
    open val currency: String?,
    open val data: List<CalendarSlot>
) {

    /**
     * Entry in a calendar's data list; price is a whole number and currency may be null.
     */
    sealed class CalendarSlot(
        open val price: Int,
        open val currency: String?,
        open val calendarId: String
    ) {
        /**
         * Slot entry with separate total and taken spot counts and the tickets that can be bought
         * for it.
         */
        data class SlotData(
            val slotId: String,
            val spotsTotal: Int,
            val spotsTaken: Int,
            val tickets: List<SlotTicketItem>,
            override val calendarId: String,
            override val price: Int,
            override val currency: String?
        ): CalendarSlot(price, currency, calendarId)

        data class TimeData(
            override val calendarId: String,
            override val price: Int,
            override val currency: String?
        ): CalendarSlot(price, currency, calendarId)
    }

    /**
     * The defaults give a calendar with no entries, prices of 0 and a null currency, so only the
     * date, labels and duration are required.
     */
    data class SlotCalendar(
        override val date: ZonedDateTime,
        override val label: String,
        override val priceLabel: String,
        override val duration: Int,
        override val minPrice: Int = 0,
        override val maxPrice: Int = 0,
        override val currency: String? = null,
        override val data: List<CalendarSlot.SlotData> = emptyList()
    ): BookingCalendar(date, label, priceLabel, duration, minPrice, maxPrice, currency, data)

    /**
     * Has the same defaults as SlotCalendar; overriding data as List<TimeData> lets callers read
     * time entries without casts.
     */
    data class TimeCalendar(
        override val date: ZonedDateTime,
        override val label: String,
        override val priceLabel: String,
        override val duration: Int,
        override val minPrice: Int = 0,
        override val maxPrice: Int = 0,
        override val currency: String? = null,
        override val data: List<CalendarSlot.TimeData> = emptyList()
    ): BookingCalendar(date, label, priceLabel, duration, minPrice, maxPrice, currency, data)
}
