/*
 * Drives the calendar's copy-slots screen under Robolectric against the rule's in-process backend,
 * then checks what the server stored rather than what the UI shows. The helpers chain together:
 * openCalendar signs in and waits for the day's slots, openCopy goes on to the copy screen, and
 * pickDate works the date sheet. slotStarts reads the stored slot starts for one local day. Server
 * state is always read inside synchronized on the state object, because the app's requests reach
 * the same objects from other threads.
 */
package lv.chi.spendo.business.ui.calendar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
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
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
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
import java.time.format.DateTimeFormatter
import java.util.Locale

/** An admin copies all slots of the shown day to another date. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CopySlotsTest {
    @get:Rule val backend = BackendRule()

    private val riga = ZoneId.of("Europe/Riga")
    /**
     * A getter, so every read recomputes the date in the same zone that slotStarts passes to
     * dayRange, and both sides agree on which day is today.
     */
    private val today get() = LocalDate.now(riga)
    /**
     * A fixed US locale keeps month names in English, so the formatted text can match the date
     * labels the screen shows.
     */
    private val monthDay = DateTimeFormatter.ofPattern("MMMM d", Locale.US)

    /**
     * Flattens a view tree depth first, parent before children; a plain view contributes only
     * itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * waitFor retries until the nav controller reports a current destination, so a screen change
     * still in progress is not read as null.
     */
    private fun Activity.shownScreen(): Int = waitFor { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id }

    private fun openCalendar(): MainActivity {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_calendar).click()
        // The seeded slot's title in the schedule shows that the day's slots have loaded, so the
        // copy action has something to copy.
        waitFor { main.shownTexts(main.view<ScheduleView>(R.id.schedule)).takeIf { "Yoga class" in it } }
        return main
    }

    private fun openCopy(): MainActivity {
        val main = openCalendar()
        main.view<View>(R.id.action_copy).click()
        waitFor { main.shownScreen().takeIf { it == R.id.copySlotsFragment } }
        // The copy screen counts as ready only when its title, today's date as the source and the
        // empty target placeholder are all shown.
        waitFor { main.shownTexts().takeIf { it.containsAll(listOf("Copy slots", monthDay.format(today), "Select date")) } }
        return main
    }

    /** Picks [date] in the date sheet that the date field reading [field] opens, paging to its month first. */
    private fun MainActivity.pickDate(date: LocalDate, field: String = "Select date") {
        tap(field)
        // The sheet is recognised by a day cell tagged with today's ISO date, which also proves it
        // opened on the current month.
        val sheet = waitFor { shownDialog().takeIf { d -> all(d).any { it.tag?.toString() == today.toString() } } }
        // Pages forward at most once, so only dates in this month or the next can be picked; a
        // target seven days out may fall into the next month.
        if (date.month != today.month) tap(sheet, "\u203A")
        // first throws if no cell carries the date's tag, so an unreachable date fails the test
        // here.
        all(sheet).first { it.tag?.toString() == date.toString() }.click()
        tap(sheet, "Ok")
    }

    /**
     * dayRange gives the day's bounds as instants; a slot belongs to the day when from <= start <
     * to, so a slot starting exactly at midnight counts for the new day.
     */
    private fun slotStarts(date: LocalDate) = synchronized(backend.server.state) {
        val (from, to) = backend.server.state.dayRange(date, riga)
        backend.server.state.slots.values.filter { !it.start.isBefore(from) && it.start.isBefore(to) }.map { it.start }
    }

    @Test
    fun copiesTheSlotsOfTheDayToAnotherDate() {
        val main = openCopy()
        val target = today.plusDays(7)
        main.pickDate(target)
        waitFor { main.shownTexts().takeIf { monthDay.format(target) in it } }
        tap(main.window.decorView, "Copy")

        waitFor { main.shownScreen().takeIf { it == R.id.tabsFragment } }
        // The source day holds one slot at 18:00 local, so the copy must produce exactly one slot
        // at the same wall-clock time on the target day.
        assertEquals(listOf(target.atTime(LocalTime.of(18, 0)).atZone(riga).toInstant()), slotStarts(target))
    }

    @Test
    fun copiesOnlyToAnotherFreeDayAndOffersSlotCalendars() {
        val main = openCopy()
        val copy = labels(main.window.decorView, "Copy").single()
        // Copy stays disabled with no target, and picking the source day itself as target keeps it
        // disabled.
        assertFalse(copy.isEnabled)
        main.pickDate(today)
        assertFalse(copy.isEnabled)
        main.tap(monthDay.format(today))
        val sheet = shownDialog()
        // Yesterday's cell exists in the sheet but none of its views is clickable, so past days
        // cannot be picked.
        assertTrue(all(sheet).filter { it.tag?.toString() == today.minusDays(1).toString() }.none { it.isClickable })
        tap(sheet, "Cancel")

        tap(main.window.decorView, "All calendars")
        // The calendar picker lists only the calendars that slots can be copied into; the time
        // calendar must be missing from it.
        val picker = waitFor { shownDialog().takeIf { "Yoga hall" in main.shownTexts(it) } }
        assertFalse("Anna's chair" in main.shownTexts(picker))
        tap(picker, "Yoga hall")
        waitFor { main.shownTexts().takeIf { "Yoga hall" in it && "All calendars" !in it } }

        val tomorrow = today.plusDays(1)
        // After the earlier pick, the target field reads today's date, so that text is how
        // pickDate finds the field.
        main.pickDate(tomorrow, monthDay.format(today))
        waitFor { copy.takeIf { it.isEnabled } }
        copy.click()
        // Tomorrow already has a slot at that time in the chosen calendar, so the server refuses
        // with an overlap message, the screen stays open and the day still holds one slot.
        waitFor { main.shownTexts().takeIf { t -> t.any { it.endsWith("overlaps another slot in Yoga hall") } } }
        assertEquals(R.id.copySlotsFragment, main.shownScreen())
        assertEquals(1, slotStarts(tomorrow).size)
    }

    @Test
    fun offersCopyingToAdminsOnly() {
        // Every user loses the admin role before the app starts, so the signed-in user is only a
        // worker.
        synchronized(backend.server.state) { backend.server.state.users.values.forEach { u -> u.roles.replaceAll { _, _ -> "worker" } } }
        val main = openCalendar()
        // Passes when the copy action is missing from the layout (null) or present but hidden.
        assertTrue(main.findViewById<View>(R.id.action_copy)?.isShown != true)
    }
}
