/*
 * Supplies the two alert tabs. Position 0 shows upcoming appointments and position 1 shows
 * history, each with its title string and a new fragment from that screen's factory. Positions
 * come from the enum ordinals, so reordering AlertTab reorders titles and pages together.
 */
package lv.chi.spendo.business.ui.alerts

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.reservations.ListScreen
import appointments.history.AppointmentsHistoryFragment
import lv.chi.spendo.business.R

class AlertsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private enum class AlertTab { APPOINTMENTS, HISTORY }

    @StringRes
    fun getTabTitleRes(position: Int) = when {
        position == AlertTab.APPOINTMENTS.ordinal -> R.string.alerts_tab_upcoming
        position == AlertTab.HISTORY.ordinal -> R.string.alerts_tab_history
        else -> throw IllegalArgumentException("Unsupported fragment position $position")
    }

    override fun getItemCount(): Int {
        // This count must match the number of AlertTab values; any other position makes both
        // lookup methods throw IllegalArgumentException.
        return 2
    }

    override fun createFragment(position: Int) = when {
        position == AlertTab.APPOINTMENTS.ordinal -> ListScreen.factory.create()
        position == AlertTab.HISTORY.ordinal -> AppointmentsHistoryFragment.factory.create()
        else -> throw IllegalArgumentException("Unsupported fragment position $position")
    }
}
