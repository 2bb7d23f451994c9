// Stand-in for MaterialCalendarView 2.x's OnDateSelectedListener (not served here).
package com.prolificinteractive.materialcalendarview

fun interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}
