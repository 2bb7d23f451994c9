// Stand-in for MaterialCalendarView 2.x's CalendarMode (not served here).
package com.prolificinteractive.materialcalendarview

enum class CalendarMode {
    /** A page shows one month, up to six weeks. */
    MONTHS,

    /** A page shows one week. */
    WEEKS
}
