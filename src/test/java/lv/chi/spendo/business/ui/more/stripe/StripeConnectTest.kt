/*
 * Takes the payment settings' Stripe account entry to a WebView that holds the backend's
 * onboarding page. It then feeds navigations into the WebView's client and checks what the backend
 * state and the screen do. navigate hands the client a made-up main-frame GET redirect and returns
 * whether the client took the URL over. connectHref fetches the loaded page and pulls out its
 * connect link. The success test follows that link and waits for the company to be Stripe-enabled
 * and the onboarding view to go. The error test sends a foreign URL, a link stripped of its code,
 * and a link with a wrong code.
 */
package lv.chi.spendo.business.ui.more.stripe

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.URL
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

/** More, payment settings, Stripe account: the backend's onboarding page opens and its success redirect is confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StripeConnectTest {
    @get:Rule val backend = BackendRule()

    /**
     * Reads the seeded company while holding the server state's monitor, the lock the tests use
     * whenever they read that state. getValue throws if the seed's company is not in the map.
     */
    private fun company() = synchronized(backend.server.state) { backend.server.state.companies.getValue(backend.server.seed().companyId) }

    /** The WebView asks its client whether to load [url], as when the page navigates there. */
    private fun WebView.navigate(url: String): Boolean = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /** More, payment settings, Stripe account: the onboarding page the backend linked. */
    private fun openOnboarding(): Pair<android.app.Activity, WebView> {
        val main = startLoggedIn().get()
        main.view<View>(R.id.tab_more).click()
        main.view<View>(R.id.value_text).click()
        main.view<View>(R.id.payment_stripe_account).click()
        val web = main.viewOf(WebView::class.java)
        // lastLoadedUrl is null until the WebView has been asked to load something, so this
        // returns only after the onboarding page was requested.
        waitFor { shadowOf(web).lastLoadedUrl }
        return main to web
    }

    /** Where the page's "Connect account" button leads. */
    private fun connectHref(page: String): String =
        Regex("id=\"connect\" href=\"([^\"]+)\"").find(URL(page).readText())!!.groupValues[1].replace("&amp;", "&")

    @Test
    fun connectsStripeThroughTheOnboardingPage() {
        val (main, web) = openOnboarding()
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(page, page.startsWith(backend.server.baseUrl + "stripe/connect"))

        // connectHref reads the page with a blocking URL read and takes the href of the element
        // with id connect. It turns &amp; back into & so every query parameter stays separate.
        // True means the client intercepted the redirect instead of letting the WebView load it.
        assertTrue(web.navigate(connectHref(page)))

        // The company flag changes in the backend on its own schedule. takeIf turns false into
        // null, so waitFor keeps polling until it is true.
        waitFor { company().stripeEnabled.takeIf { it } }
        // Done either when the onboarding view has left the hierarchy, which yields Unit, or when
        // it is still there but not shown.
        waitFor { main.findViewById<View>(R.id.onboarding_view)?.takeIf { !it.isShown } ?: Unit }
        assertFalse(company().stripeInfoRequired)
    }

    @Test
    fun redirectsThatCannotBeConfirmedShowAnError() {
        val (main, web) = openOnboarding()
        val href = connectHref(shadowOf(web).lastLoadedUrl)

        // A backend URL that is not the connect return path is left to the WebView, so the client
        // answers false.
        assertFalse(web.navigate(backend.server.baseUrl + "stripe/other"))
        // Rebuilt from the connect link with its state parameter as the only query parameter. The
        // redirect is still taken over, but with no code to confirm it the screen must show the
        // critical load error.
        assertTrue(web.navigate(Uri.parse(href).buildUpon().clearQuery().appendQueryParameter("state", Uri.parse(href).getQueryParameter("state")).build().toString()))
        waitFor { main.shownTexts().takeIf { main.getString(R.string.stripe_critical_load_error) in it } }

        // Keeps the state but replaces the code value, so code=abc becomes code=wrong. The
        // backend's mismatch message must show, and the company must stay without Stripe.
        assertTrue(web.navigate(href.replace(Regex("code=[^&]+"), "code=wrong")))
        waitFor { main.shownTexts().takeIf { "The Stripe authorisation code does not match" in it } }
        assertFalse(company().stripeEnabled)
    }
}
