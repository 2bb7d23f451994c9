// Stand-in for MaterialCalendarView 2.x's DayViewDecorator (not served here).
package com.prolificinteractive.materialcalendarview

interface DayViewDecorator {
    /** Whether [decorate] applies to this day. */
    fun shouldDecorate(day: CalendarDay): Boolean

    /** Sets the look of the days [shouldDecorate] accepted. */
    fun decorate(view: DayViewFacade)
}
