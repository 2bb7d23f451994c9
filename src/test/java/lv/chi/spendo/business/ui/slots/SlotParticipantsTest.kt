/*
 * Covers the participant list of the seeded slot sl1: search, switching to another slot on the
 * same day, check-in and undo, the per-client spot limit, removal, the full-slot case, the PDF
 * download and adding a client. Each test opens the list with openSlot and openParticipants and
 * drives rows with the helpers beside it. It then reads the backend state to see what the server
 * stored. Seed changes are made before the activity starts, so the screen loads the changed data.
 */
package lv.chi.spendo.business.ui.slots

import android.app.DownloadManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import backend.Reservation
import backend.Slot
import com.google.android.material.floatingactionbutton.FloatingActionButton
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.view
import support.viewOf
import support.waitFor
import java.time.temporal.ChronoUnit

/** The participants of a slot, check-in and undo, removal, the PDF. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SlotParticipantsTest {
    @get:Rule val backend = BackendRule()

    private val st get() = backend.server.state

    @Test
    fun listsSearchesAndSwitchesTheDaysSlots() {
        val sl1 = st.slots.getValue("sl1")
        // A second slot two hours after sl1 with the same company, calendar and service, so the
        // day has two slots to choose from.
        val evening = Slot("sl9", sl1.companyId, sl1.calendarId, sl1.serviceId, sl1.start.plus(2, ChronoUnit.HOURS), sl1.end.plus(2, ChronoUnit.HOURS), 12, 1200, "eur")
        st.slots[evening.id] = evening
        // cl4 is booked only into the new slot, so switching to that slot must list just John
        // Smith.
        st.reservations["r90"] = Reservation("r90", sl1.companyId, sl1.calendarId, "slot", sl1.serviceId, "cl4", evening.id, 1, evening.start, evening.end,
            "confirmed", 1200, 1200, "eur", requestedAt = st.now())
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")

        // The query has mixed case and spaces around it, yet it still narrows the list to Maria
        // Smirnova.
        main.viewOf(EditText::class.java).setText("  MAR ")
        main.rowsAre("Maria Smirnova")
        main.viewOf(EditText::class.java).setText("")
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")

        // Tapping the title opens a list dialog with one entry per slot of the day. Entry 1 is the
        // slot added above.
        main.view<View>(R.id.title_text_view).click()
        val picker = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(2, picker.listView.adapter.count)
        picker.listView.performItemClick(null, 1, 1)
        main.rowsAre("John Smith")
    }

    @Test
    fun checksAClientInAndUndoesItFromTheCheckedInList() {
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
        // Tapping a row's name checks the client in and removes them from this list.
        main.row("Līga Kalniņa").findViewById<View>(R.id.name_view).click()
        main.rowsAre("Maria Smirnova")
        // checkIns is keyed by slot id and then by reservation id. r7 must be the only checked-in
        // reservation.
        waitFor { st.checkIns["sl1"]?.keys?.takeIf { it == setOf("r7") } }
        // The count is in spots: Līga's one spot out of the slot's three taken spots.
        main.shows("Checked in 1 of 3")

        (main.view<View>(R.id.empty_text).parent as View).click()
        // The click above, on empty_text's parent, leads to the checked-in list.
        main.waitScreen(R.id.slotCheckedInClientsFragment)
        main.rowsAre("Līga Kalniņa")
        main.shows("Undo check-in")
        main.rowMenu("Līga Kalniņa", "Edit")
        val counter = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The counter's second clickable child adds a spot, so four presses take Līga from 1 spot
        // to 5. Confirm is then refused because 5 is over the per-client limit of 4.
        repeat(4) { all(counter.window!!.decorView.findViewById(R.id.person_counter)).filter { it.hasOnClickListeners() }[1].click() }
        main.textIn(counter.window!!.decorView, "Confirm").click()
        main.shows("At most 4 spots per client")
        // Tapping the name in the checked-in list undoes the check-in, and the backend's set for
        // sl1 must become empty.
        main.row("Līga Kalniņa").findViewById<View>(R.id.name_view).click()
        waitFor { st.checkIns["sl1"].orEmpty().takeIf { it.isEmpty() } }
        main.onBackPressed()
        main.waitScreen(R.id.slotClientsFragment)
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
    }

    @Test
    fun removesAParticipant() {
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
        // On this row the duration_view control removes the participant. r8 is the reservation
        // that must end up rejected or cancelled.
        main.row("Maria Smirnova").findViewById<View>(R.id.duration_view).click()
        main.rowsAre("Līga Kalniņa")
        assertTrue(st.reservations.getValue("r8").status in setOf("rejected", "cancelled"))
        // Only Līga's single spot is still taken.
        assertEquals(1, st.spotsTaken(st.slots.getValue("sl1")))
    }

    @Test
    fun offersNoAddWhenTheSpotsAreAllTaken() {
        // Three spots, held by bookings of 1 and 2 spots, make the slot full before the screen
        // loads.
        st.slots.getValue("sl1").spotCount = 3
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
        assertTrue(all(main.window.decorView).none { it is FloatingActionButton && it.isShown })
    }

    @Test
    fun downloadsTheParticipantsPdf() {
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
        main.viewOf(Toolbar::class.java).menu.performIdentifierAction(R.id.action_download_pdf, 0)
        main.shows("Download started")
        val downloads = shadowOf(main.getSystemService(DownloadManager::class.java))
        // waitFor polls the shadow DownloadManager until it holds exactly one request, then
        // returns that request.
        val request = shadowOf(waitFor { downloads.takeIf { it.requestCount == 1 }?.getRequest(0) })
        // The request must target the slot's PDF endpoint and carry a Bearer Authorization header.
        assertTrue(request.uri.toString(), request.uri.toString().endsWith("/api/companies/c1/slots/sl1/reservations/pdf"))
        assertTrue(request.requestHeaders.any { it.first == "Authorization" && it.second.startsWith("Bearer ") })
        // The add button must be shown again after the download starts.
        waitFor { all(main.window.decorView).firstOrNull { it is FloatingActionButton && it.isShown } }
    }

    @Test
    fun addsAClientAndChangesTheirSpots() {
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
        all(main.window.decorView).first { it is FloatingActionButton && it.isShown }.click()
        val picker = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // An entry is picked by clicking the parent of its name label.
        main.textIn(picker.window!!.decorView, "John Smith").let { (it.parent as View).click() }
        main.rowsAre("John Smith", "Līga Kalniņa", "Maria Smirnova")
        // single fails unless exactly one booking of sl1 belongs to cl4.
        val john = st.reservations.values.single { it.slotId == "sl1" && it.clientId == "cl4" }
        assertEquals("confirmed" to 1, john.status to john.spots)
        all(main.window.decorView).first { it is FloatingActionButton && it.isShown }.click()
        // The identity check skips the earlier picker, so only a newly shown dialog is taken.
        val again = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== picker } }
        main.textIn(again.window!!.decorView, "Līga Kalniņa").let { (it.parent as View).click() }
        // Adding a client who already has a booking in this slot is refused with a message.
        main.shows("Līga is already in this slot")

        main.rowMenu("John Smith", "Edit")
        val counter = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== picker } }
        // One press of the second clickable child raises John from 1 spot to 2, and the stored
        // price doubles from 1200 to 2400.
        all(counter.window!!.decorView.findViewById(R.id.person_counter)).filter { it.hasOnClickListeners() }[1].click()
        main.textIn(counter.window!!.decorView, "Confirm").click()
        waitFor { john.spots.takeIf { it == 2 } }
        assertEquals(2400, john.price)
    }
}
