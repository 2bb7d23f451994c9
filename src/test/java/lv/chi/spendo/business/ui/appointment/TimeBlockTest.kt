/*
 * Blocks five hours of a free weekday through the "Blocked time" page of the new-appointment form,
 * then checks the block the backend stored. blockedTimePage reaches that page from the calendar's
 * add button and returns the activity with the page's view. The test sets the duration, the day
 * and start time and a reason, then saves. The stored block is found by kind and reason, and its
 * start and end are compared with 09:00 and 09:00 plus five hours.
 */
package lv.chi.spendo.business.ui.appointment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
import support.dragWheel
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
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Time in a calendar is blocked with a reason from the calendar's add button. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TimeBlockTest {
    @get:Rule val backend = BackendRule()

    private val riga = ZoneId.of("Europe/Riga")
    private val today get() = LocalDate.now(riga)

    /** The "Blocked time" page of the new-appointment screen opened from the calendar. */
    private fun blockedTimePage(): Pair<MainActivity, View> {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_calendar).click()
        waitFor { main.shownTexts(main.view<ScheduleView>(R.id.schedule)).takeIf { "Haircut" in it } }
        main.view<View>(R.id.add_appointment).click()
        tap(waitFor { shownDialog().takeIf { "Anna's chair" in main.shownTexts(it) } }, "Anna's chair")
        waitFor { main.shownScreen().takeIf { it == R.id.addNewAppointmentFragment } }
        main.tap("Blocked time")
        // Child 0 of a ViewPager2 is its inner RecyclerView, whose children are the attached
        // pages.
        val pages = main.viewOf(ViewPager2::class.java).getChildAt(0) as RecyclerView
        // More than one page can be attached, so the page is picked by the "Select duration" text
        // it shows.
        return main to waitFor { (0 until pages.childCount).map { pages.getChildAt(it) }.firstOrNull { "Select duration" in main.shownTexts(it) } }
    }

    @Test
    fun blocksTimeWithAReason() {
        val (main, page) = blockedTimePage()
        val day = freeDay
        step("duration", main) {
            tap(page, "Select duration")
            val sheet = waitFor { shownDialog().takeIf { it.findViewById<View>(R.id.duration_hours) != null } }
            dragWheel(sheet.findViewById(R.id.duration_hours), 5)
            tap(sheet, "Ok")
            // The check accepts any of "5 h", "5:00" or "300" as the sign that five hours were
            // taken.
            waitFor { main.shownTexts(page).takeIf { "5 h" in it.joinToString() || "5:00" in it.joinToString() || "300" in it.joinToString() } }
        }
        step("time", main) {
            // The time field shows today's date as "MMMM d" until a day is picked.
            tap(page, DateTimeFormatter.ofPattern("MMMM d", Locale.US).format(today))
            val sheet = waitFor { shownDialog().takeIf { d -> all(d).any { it.tag?.toString() == today.toString() } } }
            // freeDay can fall in the next month, and then the month calendar is paged forward
            // once before the day is searched for.
            if (day.month != today.month) tap(sheet, "\u203A")
            val times = waitFor { all(sheet).filterIsInstance<RecyclerView>().firstOrNull() }
            waitFor { all(sheet).firstOrNull { it.tag?.toString() == day.toString() && it.isClickable } }.click()
            waitFor { rowsOf(times).firstOrNull { "09:00" in main.shownTexts(it) } }.click()
            tap(sheet, "OK")
        }
        // The reason goes into the first shown text input on the page.
        all(page).filterIsInstance<TextInputEditText>().first { it.isShown }.setText("Team meeting")
        step("save", main) {
            tap(page, "Save")
            waitFor { main.shownScreen().takeIf { it == R.id.appointmentFragment } }
        }
        // single fails unless exactly one block carries this reason. The lookup runs while holding
        // the state's lock.
        val block = synchronized(backend.server.state) { backend.server.state.reservations.values.single { it.kind == "block" && it.reason == "Team meeting" } }
        assertEquals(day.atTime(LocalTime.of(9, 0)).atZone(riga).toInstant(), block.start)
        // The 14:00 end is the 09:00 start plus the five hours set on the wheel.
        assertEquals(day.atTime(LocalTime.of(14, 0)).atZone(riga).toInstant(), block.end)
    }
}
