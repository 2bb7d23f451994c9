/*
 * Walks the new-slot form from the calendar's add button: service, duration, start time, weekly
 * repeat, end of repeat, then price and spots, then Save. Afterwards it checks the slots the
 * backend stored. openNewSlot brings the form up on a given day, and each stage runs in a named
 * step. Days and expected instants are worked out in the Europe/Riga zone, so the assertions do
 * not depend on the test machine's zone. The second test checks a guard: tapping the date before
 * choosing a service only shows a snackbar and leaves Save disabled.
 */
package lv.chi.spendo.business.ui.slots

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.SnackbarContentLayout
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.showDay
import lv.chi.spendo.business.ui.appointment.swipe
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.labels
import support.dragWheel
import support.rowsOf
import support.shownDialog
import support.step
import support.shownTexts
import support.startLoggedIn
import support.tap
import support.view
import support.waitFor
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A weekly slot is created in the slot calendar from the calendar's add button. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SlotCreateTest {
    @get:Rule val backend = BackendRule()

    /**
     * Every day boundary and expected instant below uses this zone.
     */
    private val riga = ZoneId.of("Europe/Riga")

    /**
     * English month name and an unpadded day, such as March 7. This is the text the form and the
     * date picker show for a day.
     */
    private fun LocalDate.shown() = format(DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH))

    /** The calendar tab showing [day], its add button, the slot calendar chosen: the new slot form. */
    private fun openNewSlot(day: LocalDate): MainActivity {
        val main = startLoggedIn().get()
        // showDay takes a ThreeTen backport date, so the java.time day is copied over field by
        // field.
        main.showDay(org.threeten.bp.LocalDate.of(day.year, day.monthValue, day.dayOfMonth))
        main.view<View>(R.id.add_appointment).click()
        // The add button first asks which calendar to use, in a dialog. waitFor keeps looking
        // until a shown dialog lists Yoga hall, and that entry is then tapped.
        tap(waitFor { shownDialog().takeIf { "Yoga hall" in main.shownTexts(it) } }, "Yoga hall")
        main.waitScreen(R.id.createSlotFragment)
        main.shows("New slot", "Yoga hall", "Select a service", "Select time", day.shown())
        return main
    }

    @Test
    fun createsAWeeklySlotFromTheCalendar() {
        // Two days ahead keeps a 10:00 start in the future whatever the time of day.
        val day = LocalDate.now(riga).plusDays(2)
        val main = openNewSlot(day)
        step("service", main) {
            main.tap("Select a service")
            tap(waitFor { shownDialog().takeIf { "Yoga class" in main.shownTexts(it) } }, "Yoga class")
            // Picking the service must fill the form with that service's figures, checked here as
            // shown texts.
            main.shows("Yoga class", "12.00", "12", "Ticket", "8.00")
        }
        step("duration", main) {
            main.view<View>(R.id.duration_label).click()
            val sheet = waitFor { shownDialog().takeIf { it.findViewById<View>(R.id.duration_hours) != null } }
            // The end asserted below is two hours after the 10:00 start, so this drag must leave
            // the hours wheel on 2.
            dragWheel(sheet.findViewById(R.id.duration_hours), 2)
            tap(sheet, "Ok")
        }
        step("time", main) {
            main.tap(day.shown())
            // The time sheet is recognised by a view whose tag is the day in LocalDate.toString
            // form, yyyy-MM-dd.
            val sheet = waitFor { shownDialog().takeIf { d -> all(d).any { it.tag?.toString() == day.toString() } } }
            val times = waitFor { all(sheet).filterIsInstance<RecyclerView>().firstOrNull() }
            // Times load after the sheet opens, so the first RecyclerView is polled until it has a
            // row showing 10:00.
            waitFor { rowsOf(times).firstOrNull { "10:00" in main.shownTexts(it) } }.click()
            tap(sheet, "OK")
            main.shows("10:00")
        }
        step("repeat", main) {
            main.tap("Does not repeat")
            // Only a RecyclerView that already has items counts, since the dialog's list can exist
            // before its rules are bound.
            val rules = waitFor { all(shownDialog()).filterIsInstance<RecyclerView>().firstOrNull { it.adapter?.itemCount ?: 0 > 0 } }
            waitFor { rowsOf(rules).firstOrNull { "Weekly" in main.shownTexts(it) } }.click()
            main.shows("Weekly")
        }
        step("until", main) {
            // In this form the description_label row opens the sheet for the repeat's end date,
            // the one that holds a service_calendar.
            main.view<View>(R.id.description_label).click()
            val until = day.plusWeeks(1)
            val sheet = waitFor { shownDialog().takeIf { it.findViewById<View>(R.id.service_calendar) != null } }
            // A week on can fall in the next month, for example the 28th becomes the 4th. The
            // calendar is then swiped forward once before the date is looked up.
            if (until.month != day.month) sheet.findViewById<View>(R.id.service_calendar).swipe(forward = true)
            // Day cells are tagged with their date. The clickable check skips a cell with the same
            // tag that cannot be picked.
            waitFor { all(sheet).firstOrNull { it.tag?.toString() == until.toString() && it.isClickable } }.click()
            tap(sheet, "Save")
        }
        // The values are set directly, not typed. duration_input takes the price and
        // description_input the spot count, as the stored spotPrice 1500 and spotCount 8 confirm
        // below.
        main.findViewById<EditText>(R.id.duration_input).setText("15.00")
        main.findViewById<EditText>(R.id.description_input).setText("8")
        step("save", main) {
            main.button("Save").click()
            main.waitScreen(R.id.slotFragment)
            main.shows("Yoga hall", "Yoga class", "0 of 8")
        }
        // The slots this test made are the ones starting after the day's midnight in Riga with 8
        // spots, sorted by start. The state is read under its lock.
        val made = synchronized(backend.server.state) { backend.server.state.slots.values.filter { it.start.isAfter(day.atStartOfDay(riga).toInstant()) && it.spotCount == 8 }.sortedBy { it.start } }
        assertEquals(day.atTime(10, 0).atZone(riga).toInstant(), made[0].start)
        assertEquals(day.atTime(12, 0).atZone(riga).toInstant(), made[0].end)
        assertEquals(day.plusWeeks(1).atTime(10, 0).atZone(riga).toInstant(), made[1].start)
        // Weekly until exactly one week later gives two occurrences: the day itself and the same
        // weekday a week on.
        assertEquals(2, made.size)
        // The 15.00 entered is stored as 1500 minor units.
        assertEquals(listOf("cal2", "s3", 1500), made[0].let { listOf(it.calendarId, it.serviceId, it.spotPrice) })
    }

    /** The time needs a service first: without one the date asks for it and Save stays off. */
    @Test
    fun asksForTheServiceBeforeTheTime() {
        val main = openNewSlot(LocalDate.now(riga))
        assertFalse(main.button("Save").isEnabled)
        // single fails unless exactly one view in the window carries today's date label.
        labels(main.window.decorView, LocalDate.now(riga).shown()).single().performClick()
        // The short snackbar is looked for while the clock moves on in small steps, before it times out.
        val snack = (1..40).firstNotNullOfOrNull {
            // Forty steps of 50 ms move the main looper's clock on by at most two seconds.
            // firstNotNullOfOrNull stops at the first step that finds a TextView inside a
            // SnackbarContentLayout. It gives null if none shows, and the cast below then fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            all(main.window.decorView).firstOrNull { it is TextView && it.parent is SnackbarContentLayout }
        }
        assertEquals("Select a service", (snack as TextView).text.toString())
        // No time sheet may have opened: the latest dialog, if there is one, is not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse(main.button("Save").isEnabled)
    }
}
