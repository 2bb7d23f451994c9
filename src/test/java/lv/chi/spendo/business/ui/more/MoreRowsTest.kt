/*
 * Taps the More rows that hand work to other apps or pages and checks what each one hands over.
 * Share intents are wrapped in a chooser, and the help chat is opened once. The terms and privacy
 * links open as view intents, and the promotions page loads in a WebView with the user's token. A
 * second test turns a company flag off and checks that two rows stay hidden. Koin properties set
 * before login point the self-service page at the test backend.
 */
package lv.chi.spendo.business.ui.more

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import io.intercom.android.sdk.Intercom
import lv.chi.spendo.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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

/** The More menu's rows that hand over to another app or page: share, help chat, terms, promotions. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MoreRowsTest {
    @get:Rule val backend = BackendRule()

    /**
     * Robolectric's nextStartedActivity hands out each started intent once, so consecutive calls
     * see consecutive launches.
     */
    private fun android.app.Activity.nextStarted(): Intent = waitFor { shadowOf(this).nextStartedActivity }

    /** A chooser's target, or the intent itself. */
    private fun Intent.target(): Intent = getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: this

    @Test
    fun sharesGetsHelpReadsTermsAndOpensPromotions() {
        // Set before startLoggedIn, so the properties are in place when the app starts.
        GlobalContext.get().setProperty("sp_has_debug", "true")
        GlobalContext.get().setProperty("sp_self_service_url", backend.server.baseUrl + "self/")
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()

        main.view<View>(R.id.settings).click()
        val share = main.nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.target().action)
        // The first share offers the app's own store listing, built from the running package name.
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", share.target().getStringExtra(Intent.EXTRA_TEXT))
        main.view<View>(R.id.invite_friends).click()
        assertEquals(main.getString(R.string.share_template_business_to_client), main.nextStarted().target().getStringExtra(Intent.EXTRA_TEXT))

        main.view<View>(R.id.help).click()
        // Help must open the chat messenger exactly once for one tap.
        assertEquals(1, Intercom.client().messengerOpened)

        main.view<View>(R.id.terms).click()
        main.view<View>(R.id.subtitle_text).click()
        // Comparing toUri(0) checks the action and the data together, not only the link.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.link_toc))).toUri(0), main.nextStarted().toUri(0))
        main.view<View>(R.id.title_text).click()
        assertEquals(main.getString(R.string.link_privacy_policy), main.nextStarted().data.toString())
        // Leaves the terms screen so that the promotions row is back on More.
        main.onBackPressedDispatcher.onBackPressed()

        main.view<View>(R.id.description_text).click()
        val web = main.viewOf(WebView::class.java)
        assertEquals(backend.server.baseUrl + "self/promo", waitFor { shadowOf(web).lastLoadedUrl })
        // The bearer token the WebView sends must belong to the seeded user in the backend, so
        // promotions open already signed in.
        val token = shadowOf(web).lastAdditionalHttpHeaders.getValue("Authorization").removePrefix("Bearer ")
        assertEquals(backend.server.seed().userId, synchronized(backend.server.state) { backend.server.state.userForToken(token)?.id })
    }

    @Test
    fun promotionsAndPaymentsStayHiddenWhenNotOffered() {
        val seed = backend.server.seed()
        // With the company's stripeInfoRequired turned off, the promotions and payments rows must
        // not be offered.
        synchronized(backend.server.state) { backend.server.state.companies.getValue(seed.companyId).stripeInfoRequired = false }
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()
        waitFor { main.shownTexts().takeIf { "Studio Aurora" in it } }
        assertFalse(main.findViewById<View>(R.id.description_text).isShown)
        assertFalse(main.findViewById<View>(R.id.value_text).isShown)
    }
}
