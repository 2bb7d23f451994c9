/*
 * Checks the calendar picker behind the calendar tab's add button. Choosing Anna's chair opens the
 * new-appointment form, choosing Yoga hall opens the slot form, and typing in the picker filters
 * the listed calendars by name. openCalendar waits for the schedule to load, and pickCalendar
 * hands over the picker only once it lists the expected calendars.
 */
package lv.chi.spendo.business.ui.calendar

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.rowsOf
import support.shownDialog
import support.shownTexts
import support.startLoggedIn
import support.tap
import support.view
import support.viewOf
import support.waitFor

/** Adding starts from the calendar's button; the chosen calendar's kind decides the creation screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AddFromCalendarTest {
    @get:Rule val backend = BackendRule()

    private fun openCalendar(): MainActivity {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_calendar).click()
        // "Haircut" appearing on the schedule marks the day's data as loaded.
        waitFor { main.shownTexts(main.view<ScheduleView>(R.id.schedule)).takeIf { "Haircut" in it } }
        return main
    }

    private fun Activity.shownScreen(): Int = waitFor { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id }

    /** The calendar picker the add button opens, once it lists [shown]. */
    private fun MainActivity.pickCalendar(vararg shown: String): View {
        view<View>(R.id.add_appointment).click()
        // Waits until the picker's list rows together show every name in [shown], so that taps
        // come after the list is filled.
        return waitFor { shownDialog().takeIf { d -> rowsOf(viewOf(RecyclerView::class.java, d)).flatMap { shownTexts(it) }.containsAll(shown.toList()) } }
    }

    @Test
    fun opensTheAppointmentOrTheSlotFormForTheChosenCalendar() {
        val main = openCalendar()
        tap(main.pickCalendar("Anna's chair", "Yoga hall"), "Anna's chair")
        waitFor { main.shownScreen().takeIf { it == R.id.addNewAppointmentFragment } }
        // The form names the chosen calendar and still asks for a time to be selected.
        waitFor { main.shownTexts().takeIf { it.containsAll(listOf("New appointment", "Anna's chair", "Select time")) } }

        // Back returns to the tabs so the picker can be opened again.
        main.onBackPressed()
        waitFor { main.shownScreen().takeIf { it == R.id.tabsFragment } }
        tap(main.pickCalendar("Anna's chair", "Yoga hall"), "Yoga hall")
        waitFor { main.shownScreen().takeIf { it == R.id.createSlotFragment } }
    }

    @Test
    fun filtersTheCalendarsByName() {
        val main = openCalendar()
        val picker = main.pickCalendar("Anna's chair", "Yoga hall")
        // "HALL" matching "Yoga hall" shows that the filter ignores case. The rows must become
        // exactly one row with that one text.
        main.viewOf(EditText::class.java, picker).setText("HALL")
        waitFor { rowsOf(main.viewOf(RecyclerView::class.java, picker)).map { main.shownTexts(it) }.takeIf { it == listOf(listOf("Yoga hall")) } }
        // Clearing the filter brings both calendars back.
        main.viewOf(EditText::class.java, picker).setText("")
        waitFor { rowsOf(main.viewOf(RecyclerView::class.java, picker)).size.takeIf { it == 2 } }
        // "x" matches neither name, which leaves no rows.
        main.viewOf(EditText::class.java, picker).setText("x")
        waitFor { rowsOf(main.viewOf(RecyclerView::class.java, picker)).size.takeIf { it == 0 } }
        // Typing in the filter did not navigate away from the tabs.
        assertEquals(R.id.tabsFragment, main.shownScreen())
    }
}
