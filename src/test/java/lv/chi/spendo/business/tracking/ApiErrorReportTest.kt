/*
 * Seeds a company, demotes its owner to worker, logs in and checks three tracking paths. The
 * Mixpanel distinct id must equal the user id, and the More tab must become Firebase's current
 * screen. A Stripe connect attempt the server refuses must leave business_error_api events that
 * name the Stripe path, carry code 403 and have a non-empty message.
 */
package lv.chi.spendo.business.tracking

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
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

/** Screens and taps are tracked, the logged-in user is identified, and each failed API call is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ApiErrorReportTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aRefusedCallIsReportedToAnalytics() {
        val seed = backend.server.seed()
        // As a worker the user is refused the Stripe call, and that refusal is the failure
        // expected to be reported.
        synchronized(backend.server.state) { backend.server.state.users.getValue(seed.userId).roles[seed.companyId] = "worker" }
        val main = startLoggedIn().get()
        val analytics = FirebaseAnalytics.getInstance(main)
        assertEquals(seed.userId, MixpanelAPI.getInstance(main, main.getString(R.string.mixpanel_token)).distinctId)

        main.view<View>(R.id.tab_more).click()
        // Screen names carry the business_ prefix.
        waitFor { analytics.currentScreen?.takeIf { it == "business_More" } }
        // value_text and then payment_stripe_account lead from More to the Stripe connect action.
        main.view<View>(R.id.value_text).click()
        main.view<View>(R.id.payment_stripe_account).click()
        waitFor { main.shownTexts().takeIf { "Only the owner or an admin can connect Stripe" in it } }

        // The event list is locked while it is filtered. Each entry pairs an event name with its
        // parameter bundle.
        val reported = synchronized(analytics.events) { analytics.events.filter { it.first == "business_error_api" }.map { it.second!! } }
        val stripe = reported.filter { it.getString("path") == "/api/companies/${seed.companyId}/stripe" }
        assertTrue(stripe.isNotEmpty())
        // If the call was reported more than once, every report must hold the 403 and a message.
        assertTrue(stripe.all { it.getInt("code") == 403 && !it.getString("message").isNullOrEmpty() })
    }
}
