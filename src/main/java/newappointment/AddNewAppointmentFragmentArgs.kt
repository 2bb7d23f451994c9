/*
 * Carries the date and calendar that the new-appointment screen opens with, packed into and read
 * back from a Bundle as navigation arguments. The keys in toBundle and fromBundle must stay equal,
 * and both values are required.
 */
package newappointment

import android.os.Bundle
import androidx.navigation.NavArgs
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.LocalDate

data class AddNewAppointmentFragmentArgs(
    val selectedDate: LocalDate,
    val calendar: CalendarListItem
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("selectedDate", selectedDate)
        putParcelable("calendar", calendar)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddNewAppointmentFragmentArgs {
            // The bundle's class loader is set to this class's loader so that the parcelable
            // calendar can be read back.
            bundle.classLoader = AddNewAppointmentFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw, so the screen never starts without a
            // date or a calendar.
            val selectedDate = bundle.getSerializable("selectedDate") as LocalDate?
                ?: throw IllegalArgumentException("Required argument \"selectedDate\" is missing or null")
            val calendar = bundle.getParcelable<CalendarListItem>("calendar")
                ?: throw IllegalArgumentException("Required argument \"calendar\" is missing or null")
            return AddNewAppointmentFragmentArgs(selectedDate, calendar)
        }
    }
}
