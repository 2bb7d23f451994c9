/*
 * Checks that the More tab shows the logged-in company's name together with its main menu rows.
 */
package lv.chi.spendo.business.ui.more

import android.view.View
import lv.chi.spendo.business.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** The More tab shows the company's header above its menu. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MoreMenuTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun moreShowsCompanyHeaderAndMenu() {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()
        // The company name arrives from the backend, so the test waits for it before checking the
        // menu rows.
        val texts = waitFor { main.shownTexts().takeIf { "Studio Aurora" in it } }
        assertTrue(texts.containsAll(listOf("Company information", "Reviews and ratings", "Log out")))
    }
}
