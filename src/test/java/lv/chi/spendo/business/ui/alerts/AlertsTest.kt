/*
 * Drives the alerts tab against the seeded backend. It covers the action list, with inline Confirm
 * and Cancel slot buttons, the bottom navigation badge, and the History page with its status
 * filter chips. Tests change the backend through st, often before logging in, then check both the
 * stored reservation or slot and the rows on screen. rows flattens the texts of the reservations
 * list. historyRows instead starts from the All chip and climbs to the nearest list, so the
 * history page's list is read rather than the action list.
 */
package lv.chi.spendo.business.ui.alerts

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.temporal.ChronoUnit
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.labels
import support.rowWith
import support.rowsOf
import support.shownTexts
import support.startLoggedIn
import support.tap
import support.view
import support.viewOf
import support.waitFor

/** The alerts tab lists what needs action and is acted on from the list, the history with its filters, the badge follows. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AlertsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Every text of every row in the reservations list, in row order, flattened into one list.
     */
    private fun Activity.rows(): List<String> = rowsOf(view(R.id.reservations)).flatMap { shownTexts(it) }

    @Test
    fun listsTheRequestsThatNeedActionAndUpcomingBookings() {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_alerts).click()
        // All five texts must be in the list at once.
        waitFor { main.rows().takeIf { it.containsAll(listOf("Action required", "Pending", "Beard trim", "Pēteris Ozols", "Maria Smirnova")) } }
    }

    private val st get() = backend.server.state

    /** The pending request, moved to tomorrow so it can still be confirmed whenever the test runs. */
    private fun request() = st.reservations.values.single { it.status == "pending" }.also {
        // Both ends move by one day, so the length stays the same. The object returned is the one
        // in the state's map, so later reads see the server's changes to its status.
        it.start = it.start.plus(1, ChronoUnit.DAYS)
        it.end = it.end.plus(1, ChronoUnit.DAYS)
    }

    /**
     * Gives null when the tab has no badge.
     */
    private fun Activity.alertsBadge(): Int? = viewOf(BottomNavigationView::class.java).getBadge(R.id.tab_alerts)?.number

    @Test
    fun confirmsAPendingRequestFromTheList() {
        val request = request()
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_alerts).click()
        tap(main.rowWith(R.id.reservations, "Pēteris Ozols"), "Confirm")
        // The status is read off the stored reservation until the server sets it to confirmed.
        waitFor { request.status.takeIf { it == "confirmed" } }
        // Once the list reloads, neither the Confirm button nor the Pending label may remain.
        waitFor { main.rows().takeIf { "Confirm" !in it && "Pending" !in it } }
    }

    @Test
    fun cancelsAPastSlotFromTheListAndTheBadgeFollows() {
        val main = startLoggedIn().get()
        // The badge must reach at least 3 before its value is kept. The cancel must then lower it
        // by exactly one, for example from 4 to 3.
        val before = waitFor { main.alertsBadge()?.takeIf { it >= 3 } }
        main.view<View>(R.id.tab_alerts).click()
        // The earliest slot is expected to be the one behind the first Cancel slot row.
        val past = st.slots.values.minByOrNull { it.start }!!
        val row = main.rowWith(R.id.reservations, "Cancel slot")
        // Counting the Cancel slot labels allows for other past slots: exactly one label must go.
        val cancels = main.rows().count { it == "Cancel slot" }
        tap(row, "Cancel slot")
        // cancelledAt stays null until the server cancels the slot.
        waitFor { past.cancelledAt }
        // Cancelling the slot also rejects the reservation booked on it.
        assertEquals("rejected", st.reservations.values.single { it.slotId == past.id }.status)
        waitFor { main.alertsBadge()?.takeIf { it == before - 1 } }
        waitFor { main.rows().takeIf { rows -> rows.count { it == "Cancel slot" } == cancels - 1 } }
    }

    @Test
    fun listActionErrorsAreShownAndTheListStays() {
        val request = request()
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_alerts).click()
        // The row is found first, so the list shows the request as pending before the server
        // changes it.
        main.rowWith(R.id.reservations, "Pēteris Ozols")
        // The request is rejected on the server while it still shows as pending, so the Confirm
        // tap is refused.
        st.setStatus(request, "rejected")
        tap(main.rowWith(R.id.reservations, "Pēteris Ozols"), "Confirm")
        waitFor { main.shownTexts().takeIf { "Only pending requests can be confirmed" in it } }
        // The refused call leaves the server's status as it was.
        assertEquals("rejected", request.status)
    }

    /** The history page's rows, found from its filter chips. */
    private fun Activity.historyRows(): List<String> {
        // The All chip is searched for anywhere in the window. Its nearest ancestor that holds a
        // reservations list is taken as the history page.
        val chip = waitFor { labels(window.decorView, "All").firstOrNull() }
        val page = generateSequence<View>(chip) { it.parent as? View }.first { it.findViewById<View>(R.id.reservations) != null }
        return rowsOf(page.findViewById(R.id.reservations)).flatMap { shownTexts(it) }
    }

    @Test
    fun browsesTheHistoryWithItsStatusFilters() {
        // Rejecting the only pending request puts Pēteris Ozols into history beside John Smith.
        st.setStatus(st.reservations.values.single { it.status == "pending" }, "rejected")
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_alerts).click()
        main.tap("History")
        waitFor { main.historyRows().takeIf { it.containsAll(listOf("John Smith", "Pēteris Ozols")) } }
        main.tap("Rejected")
        waitFor { main.historyRows().takeIf { "Pēteris Ozols" in it && "John Smith" !in it } }
        // The chips add up: with Rejected and Reviewed both on, both clients are listed.
        main.tap("Reviewed")
        waitFor { main.historyRows().takeIf { it.containsAll(listOf("John Smith", "Pēteris Ozols")) } }
        // Turning both chips off again shows everything, as with no filter.
        main.tap("Rejected")
        main.tap("Reviewed")
        waitFor { main.historyRows().takeIf { it.containsAll(listOf("John Smith", "Pēteris Ozols")) } }
        main.tap("Cancelled")
        // No visit is cancelled, so the page must say "Nothing found" and show an empty list.
        waitFor { main.shownTexts().takeIf { "Nothing found" in it && main.historyRows().isEmpty() } }
        main.tap("All")
        waitFor { main.historyRows().takeIf { it.containsAll(listOf("John Smith", "Pēteris Ozols")) } }
    }

    @Test
    fun anEmptyHistorySaysSo() {
        // Removing every reviewed reservation leaves the history empty at login.
        st.reservations.values.removeIf { it.status == "reviewed" }
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_alerts).click()
        main.tap("History")
        waitFor { main.shownTexts().takeIf { "No history yet" in it } }
        // With no history, no Reviewed chip is shown.
        assertEquals(emptyList<TextView>(), labels(main.window.decorView, "Reviewed"))
    }
}
