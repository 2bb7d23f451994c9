/*
 * Robolectric tests open the work hours sheet from the first schedule column of the calendar tab
 * and change today's hours of the time calendar. The saved override is read straight from the fake
 * backend. One test recreates the activity and expects the same sheet back before saving an end of
 * 17:00. The other checks that Save follows whether the end is after the start, and that a
 * conflicting day off is refused with a message and nothing saved.
 */
package lv.chi.spendo.business.ui.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.ui.ScheduleColumnView
import backend.DayHours
import lv.chi.schedule.ScheduleView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.dragWheel
import support.labels
import support.shownDialog
import support.shownTexts
import support.startLoggedIn
import support.tap
import support.view
import support.waitFor
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** One calendar's work hours for the shown day are changed, or the day is marked off, from the schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WorkHoursTest {
    @get:Rule val backend = BackendRule()

    private val riga = ZoneId.of("Europe/Riga")
    private val today get() = LocalDate.now(riga)

    /**
     * Depth first, with the view itself before its descendants.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The calendar tab with the hours sheet of the time calendar opened from its schedule column. */
    private fun openHours(run: ActivityController<MainActivity> = startLoggedIn()): Pair<MainActivity, View> {
        val main = run.get()
        main.view<View>(R.id.tab_calendar).click()
        waitFor { main.shownTexts(main.view<ScheduleView>(R.id.schedule)).takeIf { "Haircut" in it } }
        // Clicking the column's title text is what opens the hours sheet.
        waitFor { all(main.view(R.id.schedule)).filterIsInstance<ScheduleColumnView>().firstOrNull() }.findViewById<View>(R.id.text_view).click()
        return main to waitFor { shownDialog().takeIf { "Anna's chair" in main.shownTexts(it) } }
    }

    /**
     * Null while no hours for that date have been saved.
     */
    private fun hours(date: LocalDate): DayHours? = synchronized(backend.server.state) {
        backend.server.state.calendars.values.first { it.type == "time" }.overrides[date]
    }

    /** The sheet is shown again, for the same calendar and day, when the screen is recreated (as on rotation), and saves. */
    @Test
    fun changesTheWorkHoursOfTheDay() {
        val run = startLoggedIn()
        val before = openHours(run).let { (main, sheet) -> main.shownTexts(sheet) }
        run.recreate()
        // The recreated sheet has to show exactly the same texts, in the same order, as the sheet
        // before.
        val sheet = waitFor { shownDialog().takeIf { run.get().shownTexts(it) == before } }
        val dayOff = all(sheet).filterIsInstance<CheckBox>().single()
        // Day off is turned off so the hour wheels apply.
        if (dayOff.isChecked) dayOff.click()
        // An end hour of 17 is saved as today 17:00 in Riga.
        dragWheel(sheet.findViewById(R.id.time_range_end_hour), 17)
        tap(sheet, "Save")

        waitFor { hours(today) }.let {
            assertFalse(it.dayOff)
            assertEquals(today.atTime(LocalTime.of(17, 0)).atZone(riga).toInstant(), it.end)
        }
        // After saving, the sheet has to close.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing?.not()?.takeIf { it } }
    }

    @Test
    fun savesOnlyRangesThatEndAfterTheStartAndShowsAConflict() {
        val (main, sheet) = openHours()
        val dayOff = all(sheet).filterIsInstance<CheckBox>().single()
        if (dayOff.isChecked) dayOff.click()
        val save = labels(sheet, "Save").single()
        // An end hour of 8 is before the start, so Save turns disabled; 24 turns it on again.
        dragWheel(sheet.findViewById(R.id.time_range_end_hour), 8)
        waitFor { save.takeIf { !it.isEnabled } }
        dragWheel(sheet.findViewById(R.id.time_range_end_hour), 24)
        waitFor { save.takeIf { it.isEnabled } }

        // Marking the day off clashes with today's reservations, so the sheet stays open with the
        // message and no override is stored.
        dayOff.click()
        tap(sheet, "Save")
        waitFor { main.shownTexts(sheet).takeIf { "The new hours conflict with existing reservations." in it } }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, hours(today))
    }
}
