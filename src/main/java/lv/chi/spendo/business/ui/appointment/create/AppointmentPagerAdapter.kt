/*
 * Backs a two-page pager for creating an entry on a given date and calendar: the first page
 * updates an appointment and the second reserves time. The Tab ordinals map a position both to its
 * fragment and to its title string, so the order of the enum sets the order of the pages.
 */
package lv.chi.spendo.business.ui.appointment.create

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import appointment.ui.UpdateAppointmentFragment
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.LocalDate
import app.reservation3.TimeReservationFragment

class AppointmentPagerAdapter(
  private val selectedDate: LocalDate,
  private val calendar: CalendarListItem,
  fragment: Fragment
) : FragmentStateAdapter(fragment) {
  private enum class Tab {
    APPOINTMENT,
    TIME
  }

  /**
   * The page count follows the enum, so adding a Tab also needs a case in both whens, or its
   * position throws.
   */
  override fun getItemCount() = Tab.values().size

  override fun createFragment(position: Int): Fragment =
      when (position) {
        Tab.APPOINTMENT.ordinal -> UpdateAppointmentFragment.newInstance(selectedDate, calendar)
        Tab.TIME.ordinal -> TimeReservationFragment.newInstanceForCreate(selectedDate, calendar)
        else -> throw IllegalArgumentException("Unsupported fragment position $position")
      }

  @StringRes
  fun getTabTitleRes(position: Int): Int {
    val titleRes = when (position) {
      Tab.APPOINTMENT.ordinal -> R.string.add_new_appointment_tab
      Tab.TIME.ordinal -> R.string.add_new_time_reservation_tab
      else -> throw IllegalArgumentException("Unsupported fragment position $position")
    }

    return titleRes
  }
}
