/*
 * Goes from a client's profile to the list of all that client's reservations, checks that two of
 * them are listed and opens one, which must land on the appointment screen for the same client.
 */
package lv.chi.spendo.business.ui.clients.reservations

import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.destination
import lv.chi.spendo.business.ui.clients.openClient
import lv.chi.spendo.business.ui.clients.row
import lv.chi.spendo.business.ui.clients.textView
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

/** All reservations of a client, from the profile; a row opens the reservation. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ClientReservationsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun showsAllReservationsOfAClient() {
        val main = startLoggedIn().get()
        main.openClient("Līga Kalniņa")
        main.textView("All reservations").click()
        waitFor { main.destination().takeIf { it == R.id.clientReservationsFragment } }
        // row waits until a matching row is laid out, so this line alone asserts that the
        // reservation is listed.
        main.row(R.id.reservations, "Beard trim")
        main.row(R.id.reservations, "Haircut").click()
        waitFor { main.destination().takeIf { it == R.id.appointmentFragment && "Līga Kalniņa" in main.shownTexts() } }
    }
}
