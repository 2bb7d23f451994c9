/*
 * Opens appointments and time blocks from the calendar and works their detail screen. It covers
 * the fields shown, rejecting a request with a reason, deleting blocks through the repeat-scope
 * dialog, marking a past visit as no show, exporting to the phone's calendar, opening the client,
 * and opening review photos in the gallery. reservation finds the stored object by client name and
 * Riga date, so assertions read what the server updates. Several tests change a status on the
 * server after the screen is open, so the app's next call is refused. They then expect the refusal
 * text on screen and the server's status left unchanged.
 */
package lv.chi.spendo.business.ui.appointment

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lv.chi.common.ui.gallery.PhotoGalleryActivity
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.viewOf
import support.waitFor

/** An appointment or a time block seen in detail, and what can be done to it there. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppointmentActionsTest {
    @get:Rule val backend = BackendRule()
    private val st get() = backend.server.state

    /**
     * Matches the client's first and last name joined by a space, and a start date, taken in Riga,
     * equal to that of at(rigaDay(day), 12). Time blocks have no client and never match. single
     * fails if no reservation matches, or more than one.
     */
    private fun reservation(client: String, day: Int) = st.reservations.values.single {
        it.clientId?.let { id -> st.clients.getValue(id).firstName + " " + st.clients.getValue(id).lastName } == client &&
            it.start.atZone(RIGA).toLocalDate() == at(rigaDay(day.toLong()), 12).atZone(RIGA).toLocalDate()
    }

    private fun MainActivity.type(text: String) {
        // Only one EditText is expected on screen.
        viewOf(EditText::class.java).setText(text)
        waitFor { true }
    }

    @Test
    fun showsAnAppointmentAndATimeBlockInDetail() {
        val main = startLoggedIn().get()
        main.openFromCalendar(rigaDay(0), "Pēteris Ozols")
        // The request's status, client, phone, comment, price, length, resource, date, time range
        // and Reject action must all show.
        main.waitForTexts("Requested", "Pēteris Ozols", "+371 29 222 222", "Comment from the client", "Could we do it a bit earlier?",
            "€15.00", "30 min", "Anna's chair", rigaDay(0).shown(), "14:00 – 14:30", "Reject")
        // The service name is looked for inside the service view, not anywhere on screen.
        assertTrue("Beard trim" in main.shownTexts(main.view(R.id.view_appointment_service)))

        main.onBackPressed()
        // After going back, a time block on the same day is opened. It has a title but no client.
        main.openFromCalendar(rigaDay(0), "Lunch break")
        main.waitForTexts("Blocked time", "45 min", "Anna's chair", "13:00 – 13:45")
        assertTrue("Lunch break" in main.shownTexts(main.view(R.id.view_appointment_service)))
        // A block shows no client name in its service view.
        assertFalse("Pēteris Ozols" in main.shownTexts(main.view(R.id.view_appointment_service)))
    }

    @Test
    fun rejectsAClientsRequestWithAReason() {
        val main = startLoggedIn().get()
        val request = reservation("Pēteris Ozols", 0)
        main.openFromCalendar(rigaDay(0), "Pēteris Ozols")
        main.waitForTexts("Requested")
        main.button("Reject").click()
        main.waitForScreen(R.id.rejectAppointmentFragment)
        // The reject screen's heading states the request's date and time range.
        main.waitForTexts("Rejected appointment on ${rigaDay(0).shown()} at 14:00 – 14:30")

        main.type("Sorry, the master is ill that day")
        main.button("Rejecting").click()
        main.waitForScreen(R.id.appointmentFragment)
        main.waitForTexts("Rejected", "Reason for the client", "Sorry, the master is ill that day")
        assertEquals("rejected", request.status)
        // The server keeps the reason as the company comment on the newest history entry.
        assertEquals("Sorry, the master is ill that day", request.history.last().companyComment)
    }

    @Test
    fun theReasonIsNeededAndARefusalIsShown() {
        val main = startLoggedIn().get()
        val request = reservation("Pēteris Ozols", 0)
        main.openFromCalendar(rigaDay(0), "Pēteris Ozols")
        main.waitForTexts("Requested")
        main.button("Reject").click()
        main.waitForScreen(R.id.rejectAppointmentFragment)
        val submit = main.button("Rejecting")
        // The reason field starts with text that must be changed before submit is enabled. Spaces
        // alone keep it disabled.
        assertFalse("the prefilled reason is not sent untouched", submit.isEnabled)
        main.type("   ")
        assertFalse(submit.isEnabled)
        main.type("Fully booked")
        assertTrue(submit.isEnabled)

        // The client cancels on the server, with a comment, while the reject screen is open, so
        // the reject call is refused.
        st.setStatus(request, "cancelled", clientComment = "Cannot come")
        submit.click()
        main.waitForTexts("This reservation can no longer be cancelled")
        // After a refusal the reject screen stays open.
        assertEquals(R.id.rejectAppointmentFragment, main.shownScreen())
        assertEquals("cancelled", request.status)
    }

    @Test
    fun deletesATimeBlockAndAllItsLaterRepeats() {
        val main = startLoggedIn().get()
        // blockSeries stores three repeats of a Training block starting at(rigaDay(1), 16). The
        // only-one check below relies on the list's first entry being the block opened next.
        val series = st.blockSeries(at(rigaDay(1), 16), 3, "Training")
        main.openFromCalendar(rigaDay(1), "Training")
        main.waitForTexts("Blocked time")
        main.button("Delete").click()
        val scope = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Choosing all deletes the opened block and every later repeat, and returns to the tabs
        // screen.
        scope.findViewById<View>(R.id.scope_action_all).click()

        main.waitForScreen(R.id.tabsFragment)
        // None of the series' ids may be left in the state.
        assertTrue(series.none { it.id in st.reservations })
    }

    @Test
    fun theScopeChoiceDecidesWhatIsDeleted() {
        val main = startLoggedIn().get()
        val series = st.blockSeries(at(rigaDay(1), 16), 3, "Training")
        main.openFromCalendar(rigaDay(1), "Training")
        main.waitForTexts("Blocked time")

        main.button("Delete").click()
        val first = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        first.findViewById<View>(R.id.scope_action_cancel).click()
        // Cancel closes the dialog and deletes nothing.
        assertTrue("cancel deletes nothing", series.all { it.id in st.reservations })

        main.button("Delete").click()
        // The second dialog is told apart from the first by identity, because the latest dialog
        // could still be the first one.
        val second = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it !== first && it.isShowing } }
        second.findViewById<View>(R.id.scope_action_only_one).click()
        main.waitForScreen(R.id.tabsFragment)
        // Only the opened first block goes; the two later repeats stay.
        assertEquals(listOf(false, true, true), series.map { it.id in st.reservations })

        val single = reservation("Līga Kalniņa", 1)
        main.openFromCalendar(rigaDay(1), "Līga Kalniņa")
        main.waitForTexts("Confirmed", "+371 29 111 111")
        // A reservation with no repeats is deleted without a scope dialog.
        main.button("Delete").click()
        main.waitForScreen(R.id.tabsFragment)
        assertFalse("one without repeats goes at once", single.id in st.reservations)
    }

    @Test
    fun marksAPastAppointmentAsNoShow() {
        val main = startLoggedIn().get()
        val missed = reservation("Maria Smirnova", -1)
        main.openFromCalendar(rigaDay(-1), "Maria Smirnova")
        main.waitForTexts("Confirmed", "Check out")
        main.button("No show").click()
        main.waitForTexts("Missed")
        assertEquals("missed", missed.status)
        // No show sets both the status "missed" and the noShow flag, and the button disappears.
        assertTrue(missed.noShow)
        assertFalse("No show" in main.shownTexts())
    }

    @Test
    fun aRefusedNoShowIsShownAndLeavesTheAppointment() {
        val main = startLoggedIn().get()
        val visit = reservation("Maria Smirnova", -1)
        main.openFromCalendar(rigaDay(-1), "Maria Smirnova")
        main.waitForTexts("Confirmed", "No show")
        // The visit is finished on the server after its screen shows No show, so the call is
        // refused and noShow stays false.
        st.setStatus(visit, "finished")
        main.button("No show").click()
        main.waitForTexts("This reservation can no longer be finished")
        assertEquals("finished", visit.status)
        assertFalse(visit.noShow)
    }

    @Test
    fun addsToThePhonesCalendarOpensTheClientAndShowsReviewPhotos() {
        val main = startLoggedIn().get()
        val visit = reservation("Līga Kalniņa", 1)
        main.openFromCalendar(rigaDay(1), "Līga Kalniņa")
        main.waitForTexts("Confirmed", "+371 29 111 111")
        // Add to calendar must start an insert intent whose title, begin and end come from the
        // reservation, the times in epoch milliseconds.
        main.showing(TextView::class.java, "Add to calendar").click()
        val export = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_INSERT, export.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, export.data)
        // The title joins the service and the client's full name with a colon.
        assertEquals("Beard trim: Līga Kalniņa", export.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(visit.start.toEpochMilli(), export.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(visit.end.toEpochMilli(), export.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))

        main.view<View>(R.id.view_client_list_item).click()
        main.waitForScreen(R.id.clientProfileFragment)
        main.waitForTexts("Līga Kalniņa")

        // The two backs leave the client profile and then the appointment, returning to the
        // calendar.
        main.onBackPressed()
        main.onBackPressed()
        // John Smith's visit three days back is reviewed and has photos.
        main.openFromCalendar(rigaDay(-3), "John Smith")
        main.waitForTexts("Reviewed")
        val photos = main.view<RecyclerView>(R.id.slot_list)
        // The photo list is laid out by hand until its first child exists.
        val photo = waitFor { layOut(photos); photos.getChildAt(0) }
        // The first view in the photo's tree, parent or child, that has a click listener is the
        // one tapped.
        all(photo).first { it.hasOnClickListeners() }.click()
        val gallery = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(PhotoGalleryActivity::class.java.name, gallery.component?.className)
        // The gallery must open at position 0 for the first photo.
        assertEquals(0, gallery.getIntExtra("pos", -1))
    }
}
