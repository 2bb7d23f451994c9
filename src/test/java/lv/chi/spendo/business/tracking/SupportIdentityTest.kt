/*
 * Logs in an owner of two companies and follows what Intercom holds as its registration: user id,
 * name and company names. registered reduces that to a triple, and gives null when nobody is
 * registered. The test switches to the other company through the More tab's switcher and expects
 * the registration to name only that company. It then logs out through the confirmation dialog and
 * waits for the registration to go.
 */
package lv.chi.spendo.business.tracking

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.intercom.android.sdk.Intercom
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.BackendRule
import support.ownerOfTwoCompanies
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** The support chat knows the logged-in user and the company being worked on, and forgets them at log-out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SupportIdentityTest {
    @get:Rule val backend = BackendRule()

    private fun registered() = Intercom.client().registration?.let { r ->
        Triple(r.userId, r.userAttributes?.name, r.userAttributes?.companies?.map { it.name })
    }

    @Test
    fun followsUserAndCompany() {
        val owner = backend.ownerOfTwoCompanies()
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()
        // Which of the two companies is current is not fixed, so the one shown on More is read,
        // with a longer wait than usual.
        val current = waitFor(15000) { main.shownTexts().firstOrNull { it == "Riverside Spa" || it == "Studio Aurora" } }
        val other = if (current == "Studio Aurora") "Riverside Spa" else "Studio Aurora"
        // The registration lists only the current company, not both.
        assertEquals(Triple(owner, "Anna Ozola", listOf(current)), registered())

        // Tapping the content layout opens the company switcher.
        main.view<View>(R.id.content_layout).click()
        val list = main.view<RecyclerView>(R.id.company_switcher_list)
        waitFor {
            // The list is measured and laid out by hand at 1080 by 4000 so that its rows exist as
            // children. This is repeated on every poll in case the data arrives later.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { other in main.shownTexts(it) } }.click()
        waitFor { registered()?.takeIf { it == Triple(owner, "Anna Ozola", listOf(other)) } }

        main.view<View>(R.id.tab_more).click()
        main.view<View>(R.id.logout).click()
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        // Logout must clear the Intercom registration entirely.
        waitFor { (Intercom.client().registration == null).takeIf { it } }
    }
}
