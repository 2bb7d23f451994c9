/*
 * Hosts a two-tab pager for a new appointment and gives both pages the calendar and a date that is
 * never before today. A TabLayoutMediator is created when the view is bound and names each tab
 * from the adapter. Before unbinding, the mediator is detached and the adapter is cleared.
 */
package lv.chi.spendo.business.ui.appointment.create

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding2.TabsBinding
import lv.chi.spendo.business.R
import newappointment.AddNewAppointmentFragmentArgs as AppointmentArgs
import org.koin.android.ext.android.inject
import app.time.Clock

class NewAppointmentFragment : BindingFragment<TabsBinding>() {

  override val layoutId: Int = R.layout.add_new_appointment_fragment

  /**
   * Despite its name, this holds the navigation arguments, selectedDate and calendar.
   */
  private val appointmentViewModel by navArgs<AppointmentArgs>()

  /**
   * Supplies today's date for the lower bound on the selected date.
   */
  private val selectionViewModel by inject<Clock>()

  private lateinit var mediator: TabLayoutMediator

  override fun onViewBound(
    binding: TabsBinding,
    savedInstanceState: Bundle?
  ) = with(binding) {
    val currentDate = selectionViewModel.currentDate()

    // If the date is before today, then just select today
    val validDate = appointmentViewModel.selectedDate.takeUnless { it.isBefore(currentDate) }
        ?: currentDate

    val adapter = AppointmentPagerAdapter(validDate, appointmentViewModel.calendar, this@NewAppointmentFragment)
    pager.adapter = adapter
    // One page stays alive on each side of the current one, so with two pages both stay created.
    pager.offscreenPageLimit = 1
    mediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
      tab.setText(adapter.getTabTitleRes(position))
    }.apply { attach() }

    toolbar.setupWithNavController(findNavController())
    toolbar.title = getString(R.string.add_new_appointment_toolbar_title)
    Unit
  }

  override fun onBeforeUnbind(binding: TabsBinding) {
    // mediator is lateinit, so this relies on onViewBound having run. The mediator is detached
    // before the adapter is removed from the pager.
    mediator.detach()
    binding.pager.adapter = null
  }
}
