// Stand-in for MaterialCalendarView 2.x's OnMonthChangedListener (not served here).
package com.prolificinteractive.materialcalendarview

/** Told the first day of the page (month or week) that became visible. */
fun interface OnMonthChangedListener {
    fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay)
}
