/*
 * Callback that passes a chosen calendar item up to its host.
 */
package calendar.select

import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem

interface OnCalendarSelectedListener {
    fun onCalendarSelected(calendar: CalendarListItem)
}
