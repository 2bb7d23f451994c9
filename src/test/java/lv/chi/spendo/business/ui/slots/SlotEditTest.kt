/*
 * Opens the seeded slot and reaches its edit form through the toolbar's edit action, which brings
 * up the create-slot screen. It changes the price and spot count, saves, and then checks both the
 * slot screen and the slot stored by the backend.
 */
package lv.chi.spendo.business.ui.slots

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.viewOf
import support.waitFor

/** Editing a slot's price and spots from its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SlotEditTest {
    @get:Rule val backend = BackendRule()

    private val st get() = backend.server.state

    @Test
    fun editsThePriceAndSpotsOfTheSlot() {
        val main = openSlot()
        // performIdentifierAction fires the edit item the same way a tap on it would.
        main.viewOf(Toolbar::class.java).menu.performIdentifierAction(R.id.action_edit, 0)
        main.waitScreen(R.id.createSlotFragment)
        main.shows("Edit slot", "Yoga hall", "Yoga class", "12.00", "12", "8.00", "Save")
        main.findViewById<EditText>(R.id.duration_input).setText("15.00")
        main.findViewById<EditText>(R.id.description_input).setText("10")
        main.button("Save").click()
        main.waitScreen(R.id.slotFragment)
        // The three taken spots stay, now out of 10.
        main.shows("3 of 10")
        val sl1 = st.slots.getValue("sl1")
        assertEquals(10 to 1500, sl1.spotCount to sl1.spotPrice)
        // The ticket prices keep their values. Only the slot's own price and spot count change.
        assertEquals(listOf(1200, 800), sl1.tickets.map { it.price })
    }
}
