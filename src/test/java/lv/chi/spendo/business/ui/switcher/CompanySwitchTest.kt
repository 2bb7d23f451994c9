/*
 * Gives the seeded owner a second company in the backend, logs in, and opens the More tab to read
 * which of the two titles it shows. It then clicks content_layout, picks the switcher row showing
 * the other title, and expects the More tab to show that title and no longer the first.
 */
package lv.chi.spendo.business.ui.switcher

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lv.chi.spendo.business.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.BackendRule
import support.ownerOfTwoCompanies
import support.click
import support.shownTexts
import support.startLoggedIn
import support.view
import support.waitFor

/** An owner of two companies switches between them from the More tab's header. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CompanySwitchTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun switchesToAnotherCompany() {
        val owner = backend.ownerOfTwoCompanies()
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()
        val current = waitFor(15000) { main.shownTexts().firstOrNull { it == "Riverside Spa" || it == "Studio Aurora" } }
        val other = if (current == "Studio Aurora") "Riverside Spa" else "Studio Aurora"

        main.view<View>(R.id.content_layout).click()
        val list = main.view<RecyclerView>(R.id.company_switcher_list)
        waitFor {
            // The list is measured and laid out by hand at 1080 by 4000 pixels so that its rows
            // exist as children. waitFor repeats this until a row showing the other title appears.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { other in main.shownTexts(it) } }.click()

        main.view<View>(R.id.tab_more).click()
        waitFor { main.shownTexts().takeIf { other in it && current !in it } }
    }
}
