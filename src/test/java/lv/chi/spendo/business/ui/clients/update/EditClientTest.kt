/*
 * Drives the client edit flow against the test backend: open a seeded client's profile, take the
 * toolbar edit action, check that the form is prefilled, change two fields and save. The result is
 * checked twice. First the client stored in the backend is checked, then the profile screen the
 * app returns to, so both the saved request and the screen's refresh are covered.
 */
package lv.chi.spendo.business.ui.clients.update

import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.client
import lv.chi.spendo.business.ui.clients.destination
import lv.chi.spendo.business.ui.clients.field
import lv.chi.spendo.business.ui.clients.openClient
import lv.chi.spendo.business.ui.clients.saveButton
import lv.chi.spendo.business.ui.clients.toolbarAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.waitFor

/** A client's details are edited from the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditClientTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun editsAClientFromTheProfile() {
        val main = startLoggedIn().get()
        main.openClient("Līga Kalniņa")
        main.toolbarAction(R.id.action_edit)
        // The edit form reuses the add-client destination, so the "Edit client" title is what
        // tells editing apart from adding.
        waitFor { main.destination().takeIf { it == R.id.addNewClientFragment && "Edit client" in main.shownTexts() } }
        waitFor { main.field(R.id.name_layout).text.toString().takeIf { it == "Līga" } }
        assertEquals("Kalniņa", main.field(R.id.last_name_layout).text.toString())
        assertEquals("liga@example.com", main.field(R.id.email_layout).text.toString())
        // The phone number sits in company_layout and may be shown formatted, so only its digits
        // are compared.
        assertEquals("29111111", main.field(R.id.company_layout).text.toString().filter(Char::isDigit))

        main.field(R.id.last_name_layout).setText("Bērziņa")
        main.field(R.id.company_layout).setText("29444444")
        main.saveButton().click()

        // Only the changed last name is waited for. The other fields must come through the save
        // untouched, and the stored phone keeps a prefix ahead of the eight digits typed in.
        waitFor { backend.client("Līga")?.takeIf { it.lastName == "Bērziņa" } }.let {
            assertEquals("37129444444", it.phone?.filter(Char::isDigit))
            assertEquals("liga@example.com", it.email)
            // The birthday is not on the form, so it must survive the save unchanged. Parsing it
            // as an Instant brings the stored text to one format before comparing.
            assertEquals("1990-04-12T00:00:00Z", it.birthday?.let { b -> java.time.Instant.parse(b).toString() })
        }
        waitFor { main.destination().takeIf { it == R.id.clientProfileFragment && "Līga Bērziņa" in main.shownTexts() } }
    }
}
