/*
 * Covers the client profile: contact links, a client deleted on the server, deletion through the
 * confirmation dialog and the two invite shares. The intents that clicks start are read back from
 * Robolectric's shadow of the activity instead of launching anything.
 */
package lv.chi.spendo.business.ui.clients.details

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.client
import lv.chi.spendo.business.ui.clients.destination
import lv.chi.spendo.business.ui.clients.openClient
import lv.chi.spendo.business.ui.clients.row
import lv.chi.spendo.business.ui.clients.rowsOf
import lv.chi.spendo.business.ui.clients.textView
import lv.chi.spendo.business.ui.clients.toolbarAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import support.waitFor

/** A client's profile, contacting the client, deleting the client, inviting clients. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ClientProfileTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun showsTheProfileAndContactsTheClient() {
        val main = startLoggedIn().get()
        main.openClient("Līga Kalniņa")
        val shown = waitFor { main.shownTexts().takeIf { "liga@example.com" in it } }
        // The phone is matched by its digits only, so spaces or a plus sign in the shown form do
        // not matter.
        assertNotNull(shown.firstOrNull { it.filter(Char::isDigit) == "37129111111" })

        main.textView("liga@example.com").click()
        // nextStartedActivity takes the most recently started intent; the e-mail link sends SENDTO
        // with the address as the URI's scheme-specific part.
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("liga@example.com", it.data!!.schemeSpecificPart)
        }
        val phone = main.textView(shown.first { it.filter(Char::isDigit) == "37129111111" })
        phone.click()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("37129111111", it.data!!.schemeSpecificPart.filter(Char::isDigit))
        }
    }

    @Test
    fun aDeletedClientShowsTheAppsMessage() {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_clients).click()
        val row = main.row(R.id.clients, "Maria Smirnova")
        // The client is deleted on the server after the list has shown it but before the tap, so
        // only the profile load can see the deletion.
        synchronized(backend.server.state) { backend.server.state.let { st -> st.clients.values.first { it.firstName == "Maria" }.deletedAt = st.now() } }
        row.click()
        waitFor { main.shownTexts().takeIf { "This client has been deleted." in it } }
    }

    @Test
    fun deletesAClientAfterConfirmation() {
        val main = startLoggedIn().get()
        main.openClient("Pēteris Ozols")
        // The first confirmation is dismissed with the negative button and must leave the client
        // undeleted; the second is accepted.
        main.toolbarAction(R.id.action_delete)
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).click()
        assertNull(backend.client("Pēteris")!!.deletedAt)

        main.toolbarAction(R.id.action_delete)
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        waitFor { backend.client("Pēteris")!!.deletedAt }
        // Either destination id counts, depending on which one the back navigation lands on.
        waitFor { main.destination().takeIf { it == R.id.tab_clients || it == R.id.tabsFragment } }
        // Three rows must remain out of the four seeded clients, and none of them may be the
        // deleted one.
        waitFor { main.rowsOf(R.id.clients).takeIf { rows -> rows.size == 3 && rows.none { "Pēteris Ozols" in main.shownTexts(it) } } }
    }

    @Test
    fun invitesClientsToUseTheApp() {
        val main = startLoggedIn().get()
        main.openClient("Maria Smirnova")
        main.textView("Invite to the app").click()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            // The chooser wraps the real share intent in EXTRA_INTENT, which carries the invite
            // text.
            val share = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(main.getString(R.string.share_template_business_to_client), share.getStringExtra(Intent.EXTRA_TEXT))
        }

        // Every client is deleted with a fresh update time; switching tabs reloads the list, which
        // is then empty and shows the invite prompt.
        synchronized(backend.server.state) { backend.server.state.let { st -> st.clients.values.forEach { it.deletedAt = st.now(); it.updatedAt = st.now() } } }
        main.onBackPressed()
        main.view<View>(R.id.tab_calendar).click()
        main.view<View>(R.id.tab_clients).click()
        main.textView("Invite clients to the app").click()
        shadowOf(main).nextStartedActivity.let {
            assertEquals(main.getString(R.string.share_template_business_to_client), it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
