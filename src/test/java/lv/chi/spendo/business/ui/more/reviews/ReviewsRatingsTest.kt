/*
 * Opens More, then the reviews screen, on a logged-in main activity, and waits until the reviews
 * list shows one seeded review's text. The waitFor block yields null until that text appears. Each
 * pass measures the list at exactly 1080 by 4000 pixels and lays it out first, so the RecyclerView
 * has created and bound its rows before their texts are read.
 */
package lv.chi.spendo.business.ui.more.reviews

import android.view.View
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

/** More, then reviews and ratings, lists the company's approved reviews. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReviewsRatingsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun showsApprovedReview() {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()
        main.view<View>(R.id.reviews_and_ratings).click()
        val list = main.view<RecyclerView>(R.id.reviews)
        waitFor {
            // The layout is redone on every pass because rows may arrive after an earlier pass.
            // The tall exact height leaves room for every row of a short list.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            main.shownTexts(list).takeIf { "Great haircut, thank you!" in it }
        }
    }
}
