/*
 * Shared helpers for the Robolectric appointment and calendar tests. They walk view trees, wait
 * for screens and texts, move the calendar's date strip with synthetic swipes, convert Riga dates
 * into instants and seed blocks into the backend state. Calendar dates are threetenbp LocalDate
 * values, which is what the date strip's cells are tagged with, while backend times are java.time
 * Instants. at bridges the two by copying year, month and day.
 */
package lv.chi.spendo.business.ui.appointment

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import app.ui.TaskView
import backend.BackendState
import backend.Hist
import backend.Reservation
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.threeten.bp.LocalDate
import support.click
import support.shownTexts
import support.view
import support.waitFor
import java.time.Instant
import java.time.ZoneId

/** Every view under [v], [v] first. */
fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

/** The shown view of [type] under [root] that shows [text]. */
fun <T : View> Activity.showing(type: Class<T>, text: String, root: View = window.decorView): T =
    waitFor { all(root).filterIsInstance(type).firstOrNull { it.isShown && text in shownTexts(it) } }

/**
 * Retries until the nav host has a current destination, then returns its id.
 */
fun Activity.shownScreen(): Int = waitFor { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id }

fun Activity.waitForScreen(id: Int) = waitFor { shownScreen().takeIf { it == id } }

/**
 * Passes once every text is on screen, in any order and however often each appears. It returns all
 * the shown texts.
 */
fun Activity.waitForTexts(vararg texts: String): List<String> = waitFor { shownTexts().takeIf { it.containsAll(texts.toList()) } }

/** A horizontal swipe over [v]: towards the start pages forward, towards the end pages back. */
fun View.swipe(forward: Boolean) {
    // All three events share one down time, and down, move and up follow 10 ms apart. Example: for
    // width 1000, forward gives x = 900, 500, 100 at mid height, a short fast drag towards the
    // start.
    val t = SystemClock.uptimeMillis()
    val y = height / 2f
    val (from, to) = if (forward) width * 0.9f to width * 0.1f else width * 0.1f to width * 0.9f
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0))
}

/** On the calendar tab, picks [day] in the date strip (swiping to its week when needed). */
fun MainActivity.showDay(day: LocalDate) {
    view<View>(R.id.tab_calendar).click()
    // "Anna's chair" appearing in the schedule marks it as loaded before the strip is searched.
    waitFor { shownTexts(view(R.id.schedule)).takeIf { "Anna's chair" in it } }
    val strip = view<View>(R.id.calendar)
    // At most three searches are made, with a swipe after each one that does not find the day's
    // cell shown.
    for (i in 0..2) {
        val cell = all(strip).firstOrNull { it.tag == day && it.isShown }
        if (cell != null) {
            val before = shownTexts(view(R.id.schedule))
            // Clicking an already selected day would not change the schedule, so the method
            // returns at once.
            if (cell.isSelected) return
            cell.click()
            // The schedule text changing and being non-empty marks the new day as loaded.
            // runCatching lets a day whose text equals the previous day's pass after the bounded
            // wait.
            runCatching { waitFor(3000) { shownTexts(view(R.id.schedule)).takeIf { it != before && it.isNotEmpty() } } }
            return
        }
        val shown = all(strip).mapNotNull { it.tag as? LocalDate }
        // Swipes forward when no cell is tagged with a date or the latest shown date is before
        // [day], otherwise back.
        strip.swipe(forward = shown.isEmpty() || shown.max() < day)
    }
    throw AssertionError("$day is not in the date strip")
}

/** From the calendar tab: the day's schedule item showing [text], opened in detail. */
fun MainActivity.openFromCalendar(day: LocalDate, text: String) {
    showDay(day)
    // Only a shown TaskView inside the schedule that shows [text] is clicked.
    showing(TaskView::class.java, text, view(R.id.schedule)).click()
    waitForScreen(R.id.appointmentFragment)
    // Waiting for the day's text confirms that the detail opened for [day].
    waitForTexts(day.shown())
}

val RIGA: ZoneId = ZoneId.of("Europe/Riga")

/**
 * Today's date in Riga plus [offset] days, so rigaDay(1) is tomorrow there whatever the host's
 * time zone.
 */
fun rigaDay(offset: Long): LocalDate = LocalDate.now(org.threeten.bp.ZoneId.of("Europe/Riga")).plusDays(offset)

/** A working day (09:00-18:00) with nothing booked yet. */
val freeDay: java.time.LocalDate get() = generateSequence(java.time.LocalDate.now(RIGA).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek < java.time.DayOfWeek.SATURDAY }

/** How the app writes a day, e.g. "December 14". */
fun LocalDate.shown(): String = format(org.threeten.bp.format.DateTimeFormatter.ofPattern("MMMM d", java.util.Locale.ENGLISH))

/** The inner button of the shown LoadingButtonView showing [text]. */
fun Activity.button(text: String): View = showing(android.widget.Button::class.java, text)

/** Measures and lays out [v] at a phone's size, so a list inside it makes its rows. */
fun layOut(v: View) {
    // Both sizes are EXACTLY, so the view gets 1080 by 4000 whatever its layout params ask for.
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    v.layout(0, 0, 1080, 4000)
}

/**
 * Example: at(day, 9, 30) is 09:30 wall time in Riga, which is 06:30 UTC in summer (UTC+3) and
 * 07:30 UTC in winter (UTC+2).
 */
fun at(day: LocalDate, h: Int, m: Int = 0): Instant = java.time.LocalDate.of(day.year, day.monthValue, day.dayOfMonth).atTime(h, m).atZone(RIGA).toInstant()

/** A series of weekly time blocks in the seeded company's chair, from [first] on; returns them. */
fun BackendState.blockSeries(first: Instant, weeks: Int, reason: String): List<Reservation> {
    // Blocks go into the first calendar whose type is "time".
    val chair = calendars.values.first { it.type == "time" }
    val template = newId("tpl")
    return (0 until weeks).map { w ->
        val start = first.plus(java.time.Duration.ofDays(7L * w))
        // A block has kind "block", no service or client, a price of 0 and a length of 45 minutes.
        // Only a series of more than one week gets the shared template id, so a single block has
        // none.
        Reservation(newId("r"), chair.companyId, chair.id, "block", null, null, null, 0, start, start.plusSeconds(45 * 60), "confirmed", 0, null, "eur",
            reason = reason, requestedAt = now(), templateId = if (weeks > 1) template else null).also { it.history += Hist(now(), null, "confirmed"); reservations[it.id] = it }
    }
}
