/*
 * Fills in the add-client form reached from the clients tab and checks the client the backend
 * stored: its fields, the phone in international digits and the country code. The second test
 * walks the form's checks in order: a required first name, a phone valid for the chosen country, a
 * valid e-mail, and then a country change that makes a foreign number pass. Each failed save is
 * confirmed by the backend still having no such client.
 */
package lv.chi.spendo.business.ui.clients.update

import android.view.View
import android.widget.EditText
import android.widget.ListView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.client
import lv.chi.spendo.business.ui.clients.destination
import lv.chi.spendo.business.ui.clients.field
import lv.chi.spendo.business.ui.clients.row
import lv.chi.spendo.business.ui.clients.saveButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.viewOf
import support.waitFor

/** A new client is added from the clients tab. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AddClientTest {
    @get:Rule val backend = BackendRule()

    private fun openForm(): android.app.Activity {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_clients).click()
        main.view<View>(R.id.add_client).click()
        waitFor { main.destination().takeIf { it == R.id.addNewClientFragment && "New client" in main.shownTexts() } }
        return main
    }

    @Test
    fun addsANewClient() {
        val main = openForm()
        main.field(R.id.name_layout).setText("Inga")
        main.field(R.id.last_name_layout).setText("Liepa")
        // This field holds the phone number, as the phone assertion below shows.
        main.field(R.id.company_layout).setText("29333333")
        main.field(R.id.email_layout).setText("inga@example.com")
        main.field(R.id.note_layout).setText("Likes it short")
        main.saveButton().click()

        val added = waitFor { backend.client("Inga") }
        assertEquals("Liepa", added.lastName)
        // The national number typed without a prefix is stored with the default country's code,
        // and the comparison uses digits only.
        assertEquals("37129333333", added.phone?.filter(Char::isDigit))
        assertEquals("LV", added.countryIsoCode)
        assertEquals("inga@example.com", added.email)
        assertEquals("Likes it short", added.comment)
        main.row(R.id.clients, "Inga Liepa")
    }

    @Test
    fun firstNameIsRequiredAndThePhoneMustBeValidForTheCountry() {
        val main = openForm()
        // The form starts with the default country's dialling code shown.
        assertTrue("+371" in main.shownTexts().joinToString())
        assertFalse(main.saveButton().isEnabled)
        main.field(R.id.last_name_layout).setText("Liepa")
        // A name of only spaces counts as empty and keeps Save disabled.
        main.field(R.id.name_layout).setText("   ")
        waitFor { main.saveButton().takeIf { !it.isEnabled } }
        main.field(R.id.name_layout).setText("Inga")
        waitFor { main.saveButton().takeIf { it.isEnabled } }

        // Save is enabled, but a number too short for the country is refused with an error and
        // nothing is stored.
        main.field(R.id.company_layout).setText("12345")
        main.saveButton().click()
        waitFor { main.shownTexts().takeIf { "Invalid phone number" in it } }
        assertNull(backend.client("Inga"))

        main.field(R.id.company_layout).setText("")
        // A blank last name is allowed, while the incomplete e-mail blocks the save.
        main.field(R.id.last_name_layout).setText(" ")
        main.field(R.id.email_layout).setText("inga@")
        main.saveButton().click()
        waitFor { main.shownTexts().takeIf { "Enter a valid e-mail address" in it } }
        assertNull(backend.client("Inga"))

        main.view<View>(R.id.country_input).click()
        val picker = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        main.viewOf(EditText::class.java, picker.window!!.decorView).setText("united kingdom")
        val countries = main.viewOf(ListView::class.java, picker.window!!.decorView)
        // The search narrows the country list to one entry, which is then picked by its position
        // 0.
        waitFor { countries.takeIf { it.adapter.count == 1 } }.performItemClick(null, 0, 0)
        waitFor { main.shownTexts().takeIf { texts -> texts.any { it.endsWith("+44") } } }
        main.field(R.id.company_layout).setText("7400123456")
        main.field(R.id.email_layout).setText("")
        main.saveButton().click()
        val added = waitFor { backend.client("Inga") }
        // The new country's code 44 leads the stored digits, and the country code changes with it.
        assertEquals("447400123456", added.phone?.filter(Char::isDigit))
        assertEquals("GB", added.countryIsoCode)
        // A blank last name and an empty e-mail are stored as null, not as empty strings.
        assertNull(added.lastName)
        assertNull(added.email)
    }
}
