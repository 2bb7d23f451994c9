/*
 * Robolectric tests drive MainActivity against the fake backend of BackendRule, reading and
 * changing its state directly. openEdit opens tomorrow's item from the calendar and goes to its
 * edit screen. pickTime confirms a free time in the picker. The assertions read the same
 * reservation objects again after saving. The cases are: a changed client, time, price and note; a
 * moved time block; the dialog that asks whether later repeats change too; and a save refused
 * because the time was taken after it was picked.
 */
package lv.chi.spendo.business.ui.appointment

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendState
import backend.Hist
import backend.Reservation
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.shownDialog
import support.shownTexts
import support.startLoggedIn
import support.step
import support.tap
import support.view
import support.waitFor
import java.time.Duration

/** An appointment or a time block changed from its detail screen, this one or all later repeats. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppointmentEditTest {
    @get:Rule val backend = BackendRule()
    /**
     * A getter, so every use reads the server's current state object.
     */
    private val st get() = backend.server.state

    private fun MainActivity.openEdit(text: String, loaded: String) {
        // Tomorrow is a full working day in the chair (09:00-18:00), whatever weekday it is.
        synchronized(st) { st.calendars.values.first { it.type == "time" }.weekly[rigaDay(1).dayOfWeek.ordinal] = java.time.LocalTime.of(9, 0) to java.time.LocalTime.of(18, 0) }
        openFromCalendar(rigaDay(1), text)
        waitForTexts("Edit", loaded)
        view<View>(R.id.action_edit).click()
        waitForScreen(R.id.editTimeReservationFragment)
        waitForTexts("Save")
    }

    /** In the time picker opened by [field]: the free time [time] of the shown day, confirmed. */
    private fun MainActivity.pickTime(field: Int, time: String) {
        view<View>(field).click()
        // The picker is the latest dialog, and only counts once it is showing.
        val picker = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val root = picker.window!!.decorView
        val list = try {
            // The list is laid out before its children are counted, since a RecyclerView has no
            // child rows until a layout pass. If no rows come, the error lists what the picker
            // shows.
            waitFor { all(root).filterIsInstance<RecyclerView>().firstOrNull()?.takeIf { layOut(it); it.childCount > 0 } }
        } catch (e: AssertionError) { throw AssertionError("no free times in " + shownTexts(root), e) }
        val row = waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { time in shownTexts(it) } }
        // The first view in the row that has a click listener is the one that picks the time.
        all(row).first { it.hasOnClickListeners() }.click()
        // The confirm button sits inside the loading_button container, so the first Button within
        // it is clicked.
        all(root).first { it.id == R.id.loading_button }.let { all(it).filterIsInstance<Button>().first() }.click()
    }

    private fun MainActivity.note(): EditText = all(view(R.id.comment_layout)).filterIsInstance<EditText>().first()

    /**
     * Only a showing dialog that has the "all" action counts, which tells the scope question apart
     * from other dialogs.
     */
    private fun scopeDialog(): Dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.scope_action_all) != null } }

    /**
     * Makes weeks reservations for John's haircut in the time calendar, tomorrow at 15:00 and then
     * 7 days apart. For weeks = 3 they start tomorrow, in 7 days and in 14 days. Each lasts 45
     * minutes at the haircut's price and shares one template id, which makes them one repeating
     * series.
     */
    private fun BackendState.appointmentSeries(weeks: Int): List<Reservation> {
        val chair = calendars.values.first { it.type == "time" }
        val haircut = services.values.first { it.title == "Haircut" }
        val john = clients.values.first { it.firstName == "John" }
        val template = newId("tpl")
        return (0 until weeks).map { w ->
            val start = at(rigaDay(1), 15).plus(Duration.ofDays(7L * w))
            Reservation(newId("r"), chair.companyId, chair.id, "time", haircut.id, john.id, null, 1, start, start.plusSeconds(45 * 60), "confirmed",
                haircut.price, haircut.price, "eur", requestedAt = now(), templateId = template).also { it.history += Hist(now(), null, "confirmed"); reservations[it.id] = it }
        }
    }

    @Test
    fun editsTheTimePriceAndNoteOfAnAppointment() {
        val main = startLoggedIn().get()
        // The object is kept and read again after saving, so the assertions see what the backend
        // stored in it.
        val visit = st.reservations.values.single { it.start == at(rigaDay(1), 9, 30) }
        main.openEdit("Līga Kalniņa", "+371 29 111 111")
        step("client", main) {
            main.tap("Līga Kalniņa")
            tap(waitFor { shownDialog().takeIf { "John Smith" in main.shownTexts(it) } }, "John Smith")
        }
        main.pickTime(R.id.time_selector, "11:00")
        // "19.90" is typed and stored as 1990 minor units.
        main.view<EditText>(R.id.edit_text).setText("19.90")
        main.note().setText("Bring the beard oil")
        main.button("Save").click()

        main.waitForScreen(R.id.appointmentFragment)
        main.waitForTexts("John Smith", "11:00 – 11:30", "€19.90", "Bring the beard oil")
        assertEquals(st.clients.values.first { it.firstName == "John" }.id, visit.clientId)
        assertEquals(at(rigaDay(1), 11), visit.start)
        assertEquals(at(rigaDay(1), 11, 30), visit.end)
        assertEquals(1990, visit.price)
        assertEquals("Bring the beard oil", visit.comment)
    }

    @Test
    fun movesATimeBlockAndChangesItsReason() {
        val main = startLoggedIn().get()
        val block = st.blockSeries(at(rigaDay(1), 16), 1, "Training").single()
        main.openEdit("Training", "Blocked time")
        // A time block's picker is opened from info_label rather than time_selector.
        main.pickTime(R.id.info_label, "12:00")
        main.note().setText("Team meeting")
        main.button("Save").click()

        main.waitForScreen(R.id.appointmentFragment)
        main.waitForTexts("Blocked time", "12:00 – 12:45")
        assertTrue("Team meeting" in main.shownTexts(main.view(R.id.view_appointment_service)))
        assertEquals(at(rigaDay(1), 12), block.start)
        assertEquals("Team meeting", block.reason)
    }

    @Test
    fun aRepeatedOneAsksWhetherToChangeTheLaterOnesToo() {
        val main = startLoggedIn().get()
        // Three repeats of the same block; only the first opens, but choosing "all" must change
        // the reason on every one.
        val blocks = st.blockSeries(at(rigaDay(1), 16), 3, "Training")
        main.openEdit("Training", "Blocked time")
        main.note().setText("Team meeting")
        main.button("Save").click()
        scopeDialog().findViewById<View>(R.id.scope_action_all).click()
        main.waitForScreen(R.id.appointmentFragment)
        waitFor { blocks.takeIf { b -> b.all { it.reason == "Team meeting" } } }

        // Back presses until the tabs screen, so the calendar can open another item.
        while (main.shownScreen() != R.id.tabsFragment) main.onBackPressed()
        val visits = st.appointmentSeries(3)
        main.openEdit("John Smith", "Haircut")
        main.view<EditText>(R.id.edit_text).setText("30.00")
        main.button("Save").click()
        // Only the opened visit changes, to 3000; the later two keep the haircut price the test
        // expects, 2500.
        scopeDialog().findViewById<View>(R.id.scope_action_only_one).click()
        main.waitForScreen(R.id.appointmentFragment)
        // The save is asynchronous, so the first price is awaited before all three are compared.
        waitFor { visits.takeIf { it[0].price == 3000 } }
        assertEquals(listOf(3000, 2500, 2500), visits.map { it.price })
    }

    @Test
    fun aTakenTimeIsRefusedAndNothingChanges() {
        val main = startLoggedIn().get()
        val visit = st.reservations.values.single { it.start == at(rigaDay(1), 9, 30) }
        main.openEdit("Līga Kalniņa", "+371 29 111 111")
        main.pickTime(R.id.time_selector, "11:00")
        // The block is added on the server after 11:00 was offered as free, so the save meets a
        // conflict. The screen stays on edit and the start keeps its 09:30.
        st.blockSeries(at(rigaDay(1), 11), 1, "Staff meeting")
        main.button("Save").click()

        main.waitForTexts("${rigaDay(1)} 11:00 is already taken in Anna's chair")
        assertEquals(R.id.editTimeReservationFragment, main.shownScreen())
        assertEquals(at(rigaDay(1), 9, 30), visit.start)
    }
}
