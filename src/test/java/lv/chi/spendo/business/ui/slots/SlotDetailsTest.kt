/*
 * Checks the slot screen opened from the calendar. It covers the screen's content, cancelling one
 * slot or its whole series, cancelling with a reason when a client booked themselves, and checking
 * out a slot that has begun. Before each test the seeded slots sl1 and sl2 and their reservations
 * are moved a day later, so the shown slot has not begun. Each test acts on the UI, then reads the
 * backend state directly to see what was recorded.
 */
package lv.chi.spendo.business.ui.slots

import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import lv.chi.common.ui.views.LoadingButtonView
import lv.chi.spendo.business.R
import org.robolectric.shadows.ShadowDialog
import support.viewOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.waitFor
import lv.chi.spendo.business.ui.appointment.rigaDay

/** A slot's screen, cancelling it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SlotDetailsTest {
    @get:Rule val backend = BackendRule()

    /**
     * A getter, so every use reads the rule's current server state.
     */
    private val st get() = backend.server.state

    /** Moves [slots] and their bookings by [by]. */
    private fun move(by: java.time.Duration, slots: List<backend.Slot>) = synchronized(st) {
        // Start and end move by the same amount, so each slot keeps its length. The slot's
        // reservations move with it so their times still match. All of this runs under the state's
        // lock.
        slots.forEach { it.start += by; it.end += by }
        st.reservations.values.filter { r -> slots.any { it.id == r.slotId } }.forEach { it.start += by; it.end += by }
    }

    /** Today's booked 18:00 slot and tomorrow's a day later, so neither has begun at any time of day. */
    @Before
    fun slotsADayLater() = move(java.time.Duration.ofDays(1), listOf("sl1", "sl2").map { st.slots.getValue(it) })

    @Test
    fun showsTheSlotOpenedFromTheCalendar() {
        // openSlot first shows the day given as rigaDay(1), because the setup moved sl1 there.
        val main = openSlot(rigaDay(1))
        main.shows("Yoga class", "Yoga hall", "18:00 – 19:00", "3 of 12", "Confirmed", "LK", "MS", "Reject")
        // A slot that has not begun offers no check-out.
        assertFalse("Check out" in main.shownTexts())
    }

    @Test
    fun cancelsTheSlotAndTellsItsParticipants() {
        val main = openSlot(rigaDay(1))
        main.button("Reject").click()
        main.shows("Cancelled", "0 of 12")
        assertNotNull(st.slots.getValue("sl1").cancelledAt)
        // Both reservations of sl1 are rejected, which is why the count reads 0 of 12.
        assertEquals(listOf("rejected", "rejected"), st.reservations.values.filter { it.slotId == "sl1" }.map { it.status })
        assertFalse("Reject" in main.shownTexts())
    }

    @Test
    fun cancelsTheFutureSlotsTooWhenChosen() {
        val (sl1, sl2) = listOf("sl1", "sl2").map { st.slots.getValue(it) }
        // Giving both slots one template id makes them a series, so Reject asks how far to cancel.
        // sl3 is not given that id and must stay uncancelled.
        sl1.templateId = "tpl9"
        sl2.templateId = "tpl9"
        val main = openSlot(rigaDay(1))
        main.button("Reject").click()
        // The scope question is whichever dialog was shown last. Choosing All cancels sl2 along
        // with sl1.
        val scope = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        main.textIn(scope.window!!.decorView, "All").click()
        main.shows("Cancelled")
        assertNotNull(sl1.cancelledAt)
        assertNotNull(sl2.cancelledAt)
        assertNull(st.slots.getValue("sl3").cancelledAt)
    }

    @Test
    fun asksForAReasonWhenAClientBookedThemselves() {
        val sl1 = st.slots.getValue("sl1")
        // Adds a client-made booking to sl1 before the screen opens. With it, Reject leads to a
        // screen that asks for a reason, and the returned request's status is checked at the end.
        val request = st.clientRequest(sl1.companyId, sl1.serviceId, "cl4", null, null, "sl1", 1, null)
        val main = openSlot(rigaDay(1))
        main.button("Reject").click()
        main.waitScreen(R.id.rejectAppointmentFragment)
        main.viewOf(TextInputEditText::class.java).setText("The teacher is ill")
        // The reason screen's confirm control is the shown LoadingButtonView. Its inner Button is
        // clicked, the same way Activity.button does it.
        all(main.window.decorView).filterIsInstance<LoadingButtonView>().first { it.isShown }.let { b -> all(b).first { it is Button } }.click()
        main.waitScreen(R.id.slotFragment)
        main.shows("Cancelled")
        assertEquals("The teacher is ill", sl1.comment)
        assertEquals("rejected", request.status)
    }

    @Test
    fun checksOutAStartedSlot() {
        val sl1 = st.slots.getValue("sl1")
        // Shifts sl1 so it began a minute ago. The amount is (now minus 60 s) minus the current
        // start, so a start 26 hours ahead moves back by 26 hours and one minute.
        move(java.time.Duration.between(sl1.start, java.time.Instant.now().minusSeconds(60)), listOf(sl1))
        // With no day given, the calendar shows today, where sl1 now lies.
        val main = openSlot()
        main.button("Check out").click()
        main.waitScreen(R.id.slotCheckoutFragment)
        // The two bookings, priced 1200 and 2400 minor units, add up to €36.00 for 3 spots.
        main.shows("Participants: 3", "Total: €36.00", "Check out €36.00")
        main.button("Check out €36.00").click()
        main.waitScreen(R.id.slotFragment)
        assertNotNull(sl1.finishedAt)
        // Prices are kept per reservation in minor units.
        assertEquals(listOf(1200, 2400), st.reservations.values.filter { it.slotId == "sl1" }.map { it.price })
        assertEquals(listOf("finished", "finished"), st.reservations.values.filter { it.slotId == "sl1" }.map { it.status })
    }
}
