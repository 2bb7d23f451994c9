/*
 * Hosts the edit screen for a reservation inside a toolbar layout, choosing one child fragment
 * from the navigation arguments. onViewBound picks the time-reservation editor or the normal
 * appointment editor. showChildFragment then places it in the content container and sets the
 * toolbar title and navigation.
 */
package lv.chi.spendo.business.ui.appointment.update

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import appointment.ui.UpdateAppointmentFragment
import app.base.BindingFragment
import app.databinding2.FrameLayoutToolbarBinding
import lv.chi.spendo.business.R
import app.reservation3.TimeReservationFragment
import appointment.args.EditReservationFragmentArgs

class EditReservationFragment : BindingFragment<FrameLayoutToolbarBinding>() {

    private val args: EditReservationFragmentArgs by navArgs()

    override val layoutResId: Int get() {
        return R.layout.edit_reservation_fragment
    }

    /**
     * Replaces any child already in contentLayout, so repeated calls leave a single child. The
     * transaction commits asynchronously, while the toolbar is updated at once.
     */
    private fun showChildFragment(binding: FrameLayoutToolbarBinding, @StringRes title: Int, childFragment: Fragment) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(binding.contentLayout.id, childFragment)
        fragmentTransaction.commit()
        binding.toolbar.title = getString(title)
        binding.toolbar.setupWithNavController(findNavController())
    }

    override fun onViewBound(binding: FrameLayoutToolbarBinding, savedInstanceState: Bundle?) {
        //TimeReservation update
        if (args.isTimeReservation) {
            // Requires timeParams to be non-null when isTimeReservation is true, and
            // appointmentParams to be non-null otherwise; the non-null assertion throws if the
            // matching one is missing.
            showChildFragment(binding, R.string.edit_time_reservation_title, TimeReservationFragment.newInstanceForUpdate(args.timeParams!!))
        } else { //Normal reservation update
            showChildFragment(binding, R.string.edit_reservation_title, UpdateAppointmentFragment.newInstance(args.appointmentParams!!))
        }
    }

}
