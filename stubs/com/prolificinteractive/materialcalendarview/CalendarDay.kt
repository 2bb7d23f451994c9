// Stand-in for MaterialCalendarView 2.x's CalendarDay (com.prolificinteractive:material-calendarview
// 2.x is not served here): one day of the calendar, backed by a ThreeTenBP LocalDate.
package com.prolificinteractive.materialcalendarview

import org.threeten.bp.LocalDate

class CalendarDay private constructor(val date: LocalDate) {

    val year: Int get() = date.year
    val month: Int get() = date.monthValue
    val day: Int get() = date.dayOfMonth

    fun isBefore(other: CalendarDay): Boolean = date.isBefore(other.date)

    fun isAfter(other: CalendarDay): Boolean = date.isAfter(other.date)

    /** True when this day lies between [min] and [max], both included; a null bound is open. */
    fun isInRange(min: CalendarDay?, max: CalendarDay?): Boolean =
        (min == null || !isBefore(min)) && (max == null || !isAfter(max))

    override fun equals(other: Any?): Boolean = other is CalendarDay && other.date == date

    override fun hashCode(): Int = date.hashCode()

    override fun toString(): String = "CalendarDay{$date}"

    companion object {
        @JvmStatic
        fun today(): CalendarDay = CalendarDay(LocalDate.now())

        /**
         * This takes a non-null date, so a Java caller passing null fails here; the library's
         * from(LocalDate) returns null for null.
         */
        @JvmStatic
        fun from(date: LocalDate): CalendarDay = CalendarDay(date)

        @JvmStatic
        fun from(year: Int, month: Int, day: Int): CalendarDay = CalendarDay(LocalDate.of(year, month, day))
    }
}
