/*
 * Walks the company information screens reached from More. These cover the business description,
 * the services and calendars lists with their search fields, and the support requests to change or
 * delete the company. Lists are read after a forced layout so that their rows exist in the view
 * tree. Text views are found by exact text anywhere in the window. The last test demotes the
 * seeded user to worker before login. It checks that the request rows are gone while the contact
 * email still starts a mail intent.
 */
package lv.chi.spendo.business.ui.more.information

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.intercom.android.sdk.Intercom
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.viewOf
import support.waitFor

/** More, then company information: business info, services and calendars with search; change requests go to support. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CompanyInfoTest {
    @get:Rule val backend = BackendRule()

    private fun Activity.rows(id: Int): List<String> {
        val list = view<RecyclerView>(id)
        // A RecyclerView has no bound rows until it is measured and laid out. A fixed 1080 x 4000
        // box is tall enough for every seeded row to be bound and read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return shownTexts(list)
    }

    /**
     * Flattens the tree depth first, each root before its children, including hidden views, which
     * callers filter out themselves.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun Activity.textView(text: String): TextView =
        waitFor { views(window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }

    private fun Activity.openCompanyInfo() {
        view<View>(R.id.tab_more).click()
        view<View>(R.id.company_information).click()
    }

    @Test
    fun showsBusinessInfoServicesAndCalendars() {
        val main = startLoggedIn().get()
        main.openCompanyInfo()

        main.view<View>(R.id.business_info).click()
        waitFor { main.shownTexts().takeIf { "Hair studio and yoga hall in the centre of Riga." in it } }
        main.onBackPressedDispatcher.onBackPressed()

        main.view<View>(R.id.services).click()
        waitFor { main.rows(R.id.services_adapter).takeIf { it.containsAll(listOf("Haircut", "Beard trim", "Yoga class")) } }
        // The search field is the screen's first EditText. Searching "hair" keeps Haircut and
        // drops Yoga class.
        main.viewOf(EditText::class.java).setText("hair")
        waitFor { main.rows(R.id.services_adapter).takeIf { "Haircut" in it && "Yoga class" !in it } }
        main.onBackPressedDispatcher.onBackPressed()

        main.view<View>(R.id.calendars).click()
        waitFor { main.rows(R.id.calendars).takeIf { it.containsAll(listOf("Anna's chair", "Yoga hall")) } }
        // Upper-case "YOGA" still finds Yoga hall, so the calendar search ignores case.
        main.viewOf(EditText::class.java).setText("YOGA")
        waitFor { main.rows(R.id.calendars).takeIf { "Yoga hall" in it && "Anna's chair" !in it } }
    }

    @Test
    fun asksSupportToChangeOrDeleteTheCompany() {
        val main = startLoggedIn().get()
        main.openCompanyInfo()
        val intercom = Intercom.client()

        main.textView(main.getString(R.string.intercom_request_changes)).click()
        main.textView(main.getString(R.string.intercom_delete_company)).click()

        // Each tap composes one chat message whose first part is the row's own text, in tap order.
        // The last message also carries the seeded user's id.
        assertEquals(listOf(main.getString(R.string.intercom_request_changes), main.getString(R.string.intercom_delete_company)),
            intercom.composedMessages.map { it.first })
        assertEquals(backend.server.seed().userId, intercom.composedMessages.last().second?.userId)
    }

    @Test
    fun workersSeeTheInformationButCannotAskForChanges() {
        val seed = backend.server.seed()
        // The role is changed on the server before login, so the session starts with the worker
        // role for this company.
        synchronized(backend.server.state) { backend.server.state.users.getValue(seed.userId).roles[seed.companyId] = "worker" }
        val main = startLoggedIn().get()
        main.openCompanyInfo()
        main.view<View>(R.id.business_info).click()
        waitFor { main.shownTexts().takeIf { "Hair studio and yoga hall in the centre of Riga." in it } }
        assertFalse(main.getString(R.string.intercom_request_changes) in main.shownTexts())

        // Tapping the contact email must start a SENDTO intent with a mailto address.
        main.textView("hello@aurora.example").click()
        val mail = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto" to "hello@aurora.example", mail.data!!.scheme to mail.data!!.schemeSpecificPart)

        main.onBackPressedDispatcher.onBackPressed()
        // Looking up the services row brings the test back to the main information screen before
        // it checks that the delete request is absent.
        main.view<View>(R.id.services)
        assertFalse(main.getString(R.string.intercom_delete_company) in main.shownTexts())
    }
}
