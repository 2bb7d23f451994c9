/*
 * Orders calendar infos by their titles' natural order; ScheduleView sorts its columns with it.
 */
package lv.chi.schedule

import app.calendar.model.CalendarShortInfo

class CalendarComparator<T: CalendarShortInfo>: Comparator<T> {
   override fun compare(o1: T, o2: T): Int {
      return  compareValues(o1.title, o2.title)
   }
}
