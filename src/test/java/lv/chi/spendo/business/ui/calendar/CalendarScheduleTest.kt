/*
 * Checks the calendar tab's day view of all calendars. It covers today's seeded items, an extra
 * early block, moving to another day with the date strip and back with the today action, and
 * opening an appointment and a slot from the schedule. The today list holds the texts expected on
 * today's schedule, and each test waits for the schedule to contain them before acting. Local
 * copies of all, showing and shownScreen walk the view tree and wait the same way as the shared
 * helpers.
 */
package lv.chi.spendo.business.ui.calendar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import app.ui.EventView
import app.ui.TaskView
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.at
import lv.chi.spendo.business.ui.appointment.blockSeries
import lv.chi.spendo.business.ui.appointment.rigaDay
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** The calendar tab's day schedule of all calendars, moving between days, opening an item. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CalendarScheduleTest {
    @get:Rule val backend = BackendRule()

    /**
     * Texts expected on today's schedule from the seeded data, including the names of both
     * calendars. scheduleShows asks only that all of them appear, not that they appear in this
     * order.
     */
    private val today = listOf("Anna's chair", "Yoga hall", "10:00 – 10:45", "Haircut", "Līga Kalniņa", "Lunch break",
        "Beard trim", "Pēteris Ozols", "Yoga class", "3/12")

    /**
     * Opens the calendar tab without waiting, so callers wait through scheduleShows or waitFor.
     */
    private fun openCalendar(): MainActivity = startLoggedIn().get().also { it.view<View>(R.id.tab_calendar).click() }

    private fun Activity.scheduleShows(texts: List<String>) =
        waitFor { shownTexts(view<ScheduleView>(R.id.schedule)).takeIf { it.containsAll(texts) } }

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The shown view of [type] under [root] that shows [text]. */
    private fun <T : View> Activity.showing(type: Class<T>, text: String, root: View): T =
        waitFor { all(root).filterIsInstance(type).firstOrNull { it.isShown && text in shownTexts(it) } }

    private fun Activity.shownScreen(): Int = waitFor { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id }

    /** An item before the calendars open (08:00) is drawn, and the hall's hours until 21:00 stay in view. */
    @Test
    fun showsTheDayOfAllCalendars() {
        // Added while holding the state's lock and before the activity starts, so the first load
        // of today already includes the 07:15 block.
        synchronized(backend.server.state) { backend.server.state.blockSeries(at(rigaDay(0), 7, 15), 1, "Early delivery") }
        openCalendar().scheduleShows(today + listOf("Early delivery", "20:00"))
    }

    @Test
    fun movesBetweenDaysAndBackToToday() {
        val main = openCalendar()
        main.scheduleShows(today)
        val now = LocalDate.now()
        // On a Sunday the test goes back to Saturday, where Maria Smirnova is expected. On any
        // other day it goes forward to tomorrow, where Līga Kalniņa is expected.
        val (day, client) = if (now.dayOfWeek == DayOfWeek.SUNDAY) now.minusDays(1) to "Maria Smirnova" else now.plusDays(1) to "Līga Kalniņa"
        val title = main.view<TextView>(R.id.title_view).text.toString()
        // The day is chosen by its day-of-month number in the date strip.
        main.showing(TextView::class.java, day.dayOfMonth.toString(), main.view(R.id.calendar)).click()
        // The other day's client appearing while today's Pēteris Ozols disappears shows that the
        // schedule switched days rather than adding to them.
        waitFor { main.shownTexts(main.view<ScheduleView>(R.id.schedule)).takeIf { client in it && "Pēteris Ozols" !in it } }
        // The title is expected to change with the day.
        assertTrue(main.view<TextView>(R.id.title_view).text.toString() != title)

        main.view<View>(R.id.action_today).click()
        main.scheduleShows(today)
        // After the today action, the title is back to its first value.
        assertEquals(title, main.view<TextView>(R.id.title_view).text.toString())
    }

    @Test
    fun opensAppointmentAndSlotFromTheSchedule() {
        val main = openCalendar()
        // The appointment is found as a TaskView and the slot further down as an EventView, each
        // by its text inside the schedule.
        main.showing(TaskView::class.java, "Līga Kalniņa", main.view(R.id.schedule)).click()
        waitFor { main.shownScreen().takeIf { it == R.id.appointmentFragment } }
        waitFor { main.shownTexts().takeIf { "Līga Kalniņa" in it } }

        // Back returns from the appointment to the schedule before the slot is opened.
        main.onBackPressed()
        main.showing(EventView::class.java, "Yoga class", main.view(R.id.schedule)).click()
        waitFor { main.shownScreen().takeIf { it == R.id.slotFragment } }
        waitFor { main.shownTexts().takeIf { "Yoga class" in it } }
    }
}
