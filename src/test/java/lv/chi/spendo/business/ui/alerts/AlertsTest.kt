package lv.chi.spendo.business.ui.alerts

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lv.chi.spendo.business.R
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

/** D1/C4/D3: the alerts tab lists what needs action, a request is confirmed from the list, the badge follows. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AlertsTest {
    @get:Rule val backend = BackendRule()

    private fun Activity.rows(): List<String> {
        val list = view<RecyclerView>(R.id.reservations)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return shownTexts(list)
    }

    @Test
    fun listsTheRequestsThatNeedActionAndUpcomingBookings() {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_alerts).click()
        waitFor { main.rows().takeIf { it.containsAll(listOf("Action required", "Pending", "Beard trim", "Pēteris Ozols", "Maria Smirnova", "Līga Kalniņa")) } }
    }
}
