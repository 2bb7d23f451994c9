/*
 * Moves the first participant of today's slot sl1 to sl2 through the row menu and a move screen
 * that has a month calendar and a list of times. It then waits for the backend to record the new
 * slot id and for the participant list to drop the moved client.
 */
package lv.chi.spendo.business.ui.slots

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lv.chi.spendo.business.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.view
import support.viewOf
import support.waitFor
import java.time.ZoneId

/** Moving a participant of today's slot to tomorrow's slot. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SlotMoveTest {
    @get:Rule val backend = BackendRule()

    private val st get() = backend.server.state

    @Test
    fun movesAParticipantToTomorrowsSlot() {
        // The day to tap is sl2's start converted to a Riga date, so it matches the seeded slot
        // even near midnight.
        val tomorrow = st.slots.getValue("sl2").start.atZone(ZoneId.of("Europe/Riga")).toLocalDate()
        val main = openSlot().openParticipants()
        main.rowsAre("Līga Kalniņa", "Maria Smirnova")
        main.rowMenu("Līga Kalniņa", "Move")
        main.waitScreen(R.id.slotReservationMoveFragment)
        val calendar = main.view<View>(R.id.move_reservation_calendar)
        // When tomorrow is the 1st it lies in the next month, so the calendar is paged on before
        // the day is tapped.
        if (tomorrow.dayOfMonth == 1) main.textIn(calendar, "\u203A").click()
        main.textIn(calendar, tomorrow.dayOfMonth.toString()).click()
        // The time row is the parent of its 18:00 label.
        val time = main.textIn(main.viewOf(RecyclerView::class.java), "18:00").parent as View
        // textIn waits until the row shows €12.00, so the price must be displayed before the row
        // is picked.
        main.textIn(time, "€12.00")
        time.click()
        main.button("Move").click()
        waitFor { st.reservations.getValue("r7").slotId.takeIf { it == "sl2" } }
        main.waitScreen(R.id.slotClientsFragment)
        main.rowsAre("Maria Smirnova")
    }
}
