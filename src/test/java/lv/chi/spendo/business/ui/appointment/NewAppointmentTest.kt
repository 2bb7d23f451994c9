/*
 * Robolectric tests open the add appointment screen for Anna's chair from the calendar tab and
 * fill it through the real sheets and dialogs, then read the reservations the fake backend stored.
 * One test picks a client, a service, a time on a free day, a weekly repeat, a price and a note,
 * and checks the first two repeats it finds. The other removes the chair's services and checks
 * that the service sheet ends up with an empty list.
 */
package lv.chi.spendo.business.ui.appointment

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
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
import support.step
import support.shownTexts
import support.startLoggedIn
import support.tap
import support.view
import support.viewOf
import support.waitFor
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** An appointment is created for a client from the calendar's add button. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NewAppointmentTest {
    @get:Rule val backend = BackendRule()

    /**
     * Dates are taken in Riga time, the zone the assertions convert with, so "today" matches the
     * backend's instants.
     */
    private val riga = ZoneId.of("Europe/Riga")
    private val today get() = LocalDate.now(riga)

    /**
     * Waiting for "Haircut" in the schedule makes sure the calendar data has loaded before the add
     * button is used.
     */
    private fun newAppointment(): MainActivity {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_calendar).click()
        waitFor { main.shownTexts(main.view<ScheduleView>(R.id.schedule)).takeIf { "Haircut" in it } }
        main.view<View>(R.id.add_appointment).click()
        tap(waitFor { shownDialog().takeIf { "Anna's chair" in main.shownTexts(it) } }, "Anna's chair")
        waitFor { main.shownScreen().takeIf { it == R.id.addNewAppointmentFragment } }
        return main
    }

    /** Picks [date] in the month calendar of [sheet], paging forward to its month first. */
    private fun pickDay(sheet: View, date: LocalDate) {
        // Only one page is turned, so the date has to be in the shown month or the next one.
        if (all(sheet).none { it.tag?.toString() == date.toString() }) tap(sheet, "\u203A")
        // Only a clickable cell with the date's tag is accepted, so the wait also covers the new
        // month being drawn.
        waitFor { all(sheet).firstOrNull { it.tag?.toString() == date.toString() && it.isClickable } }.click()
    }

    @Test
    fun createsAnAppointmentForAClient() {
        val main = newAppointment()
        val day = freeDay
        step("client", main) {
            main.tap("Select client")
            tap(waitFor { shownDialog().takeIf { "Līga Kalniņa" in main.shownTexts(it) } }, "Līga Kalniņa")
        }
        step("service", main) {
            main.tap("Select a service")
            tap(waitFor { shownDialog().takeIf { "Haircut" in main.shownTexts(it) } }, "Haircut")
        }
        step("time", main) {
            main.tap("Select time")
            // The time sheet counts as open once a view tagged with today's date is in it.
            val sheet = waitFor { shownDialog().takeIf { d -> all(d).any { it.tag?.toString() == today.toString() } } }
            val times = waitFor { all(sheet).filterIsInstance<RecyclerView>().firstOrNull() }
            // The free day's list, unlike today's, offers 09:30.
            pickDay(sheet, day)
            waitFor { rowsOf(times).takeIf { rows -> rows.any { "09:30" in main.shownTexts(it) } }?.firstOrNull { "11:00" in main.shownTexts(it) } }.click()
            tap(sheet, "OK")
        }
        step("repeat", main) {
            main.tap("Does not repeat")
            // The repeat dialog holds the one RecyclerView that already has items.
            val rules = waitFor { all(shownDialog()).filterIsInstance<RecyclerView>().firstOrNull { it.adapter?.itemCount ?: 0 > 0 } }
            waitFor { rowsOf(rules).firstOrNull { "Weekly" in main.shownTexts(it) } }.click()
            waitFor { main.shownTexts().takeIf { "Weekly" in it } }
        }
        main.view<android.widget.EditText>(R.id.edit_text).setText("19.90")
        main.viewOf(TextInputEditText::class.java).setText("Side parting, please")
        step("save", main) {
            tap(main.window.decorView, "Save")
            waitFor { main.shownScreen().takeIf { it == R.id.appointmentFragment } }
        }
        // Picks out the stored reservations of client cl1 and service s1 that start after the
        // start of tomorrow, so the weekly repeats land here too.
        val made = synchronized(backend.server.state) { backend.server.state.reservations.values.filter { it.clientId == "cl1" && it.serviceId == "s1" && it.start.isAfter(today.plusDays(1).atStartOfDay(riga).toInstant()) } }
        assertEquals(day.atTime(LocalTime.of(11, 0)).atZone(riga).toInstant(), made.first().start)
        // Adding a week to the Riga date-time keeps the 11:00 wall-clock time even when the offset
        // changes in between.
        assertEquals(made.first().start.atZone(riga).plusWeeks(1).toInstant(), made[1].start)
        // Every repeat carries the same note, so only one distinct comment is left.
        assertEquals(listOf("Side parting, please"), made.map { it.comment }.distinct())
        assertEquals(1990, made.first().price)
    }

    @Test
    fun aCalendarWithoutServicesOffersNone() {
        // With an empty service list the chair can offer nothing.
        synchronized(backend.server.state) { backend.server.state.calendars.values.single { it.title == "Anna's chair" }.serviceIds.clear() }
        val main = newAppointment()
        main.tap("Select a service")
        // The sheet is first found through its progress bar, and the list is only counted once no
        // progress bar is shown.
        val sheet = waitFor { shownDialog().takeIf { d -> all(d).any { it is ProgressBar } } }
        waitFor { all(sheet).filterIsInstance<ProgressBar>().none { it.isShown }.takeIf { it } }
        assertEquals(0, all(sheet).filterIsInstance<RecyclerView>().single().adapter!!.itemCount)
    }
}
