/*
 * Checks how web links into the business area are routed. An ACTION_VIEW link must resolve to
 * SplashActivity, which forwards it to MainActivity, which lands on the client's profile. The
 * second test sends notification-style intents to the already running main, with the link either
 * as data or as a "branch" extra. It waits for the matching destination for each kind of path, and
 * a company-only path must land on the stub. The third adds a second company to the seeded owner,
 * links to whichever company is not selected, and expects the app to switch to it before showing
 * the client.
 */
package lv.chi.spendo.business.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.user.CompanyIdProvider
import backend.Client
import backend.Company
import java.time.ZoneId
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.clients.destination
import lv.chi.spendo.business.ui.main.MainActivity
import lv.chi.spendo.business.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.BackendRule
import support.shownTexts
import support.startLoggedIn
import support.waitFor

/** Links open their screens, from outside the app (through the splash), from a notification, for another company. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DeepLinksTest {
    @get:Rule val backend = BackendRule()

    /**
     * This is a getter, so each read gets the current test's application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every link uses the same host; only the path varies.
     */
    private fun url(path: String) = "https://app.example$path"

    @Test
    fun opensALinkFromOutsideTheApp() {
        val info = backend.server.seed()
        // The client's id is read under the lock on the shared state and found by first name.
        val liga = synchronized(backend.server.state) { backend.server.state.clients.values.first { it.firstName == "Līga" }.id }
        // Logging in once and finishing main leaves a stored session, so the splash started later
        // finds a logged-in user.
        startLoggedIn().get().finish()

        // CATEGORY_BROWSABLE makes the intent look like one from a browser, so it is resolved
        // through the manifest's link filters.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url("/business/${info.companyId}/clients/$liga"))).addCategory(Intent.CATEGORY_BROWSABLE)
        // The package manager must pick the splash for such a link, not main.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view).setup().get()
        // The splash does not show the screen itself. It starts main, and main is built from that
        // forwarded intent.
        val forwarded = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, forwarded.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().get()
        // Both the destination and the client's full name are required, so landing on the profile
        // before its data loads does not count.
        waitFor { main.destination().takeIf { it == R.id.clientProfileFragment && "Līga Kalniņa" in main.shownTexts() } }
    }

    @Test
    fun eachKindOfLinkOpensItsScreenAndAnUnknownOneTheStub() {
        val info = backend.server.seed()
        val (reservation, slot, client) = synchronized(backend.server.state) {
            val st = backend.server.state
            // The reservation must be of kind "time". A slot and a client supply the other two
            // ids.
            Triple(st.reservations.values.first { it.kind == "time" }.id, st.slots.values.first().id, st.clients.values.first().id)
        }
        val run = startLoggedIn()
        val main = run.get()
        // open hands each link to the running main through newIntent, with the app's notification
        // action, and waits for the destination. asData chooses between putting the link in the
        // intent data or in a "branch" extra.
        fun open(link: String, asData: Boolean, destination: Int) {
            val intent = Intent(app, MainActivity::class.java).setAction(app.getString(R.string.notification_open_action))
            if (asData) intent.data = Uri.parse(link) else intent.putExtra("branch", link)
            run.newIntent(intent)
            waitFor { main.destination().takeIf { it == destination } }
        }
        val c = "/business/${info.companyId}"
        open(url("$c/reservations/$reservation"), true, R.id.appointmentFragment)
        // Only the slot link goes as the "branch" extra, which covers that way of delivery once.
        open(url("$c/slots/$slot"), false, R.id.slotFragment)
        open(url("$c/clients/$client/reservations"), true, R.id.clientReservationsFragment)
        open(url("$c/clients/$client"), true, R.id.clientProfileFragment)
        // The bare reservations path opens the tabs screen, and the next wait checks that the
        // alerts tab was selected in the bottom navigation.
        open(url("$c/reservations"), true, R.id.tabsFragment)
        waitFor { main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)?.selectedItemId?.takeIf { it == R.id.tab_alerts } }
        // A path naming only the company matches no screen, so it must end on the stub fragment.
        open(url(c), true, R.id.stubFragment)
    }

    @Test
    fun aLinkOfAnotherCompanySwitchesToItFirst() {
        val owner = backend.server.seed().userId
        val (other, client) = synchronized(backend.server.state) {
            val st = backend.server.state
            // The second company gets the seeded owner and an owner role, so the app counts it
            // among the user's companies.
            val c = Company(st.newId("c"), owner, "Riverside Spa", ZoneId.of("Europe/Riga")).also { st.companies[it.id] = it }
            st.users.getValue(owner).roles[c.id] = "owner"
            // The new client exists only in the new company, so its profile can show only after
            // the app switched companies.
            c.id to Client(st.newId("cl"), c.id, "Rūta", "Kalna", updatedAt = st.now()).also { st.clients[it.id] = it }.id
        }
        val run = startLoggedIn()
        val selected = { GlobalContext.get().get<CompanyIdProvider>().getCompanyIdStream().blockingGet().getOrNull() }
        // Which company the app selects first is not fixed, so the test reads it and aims the link
        // at the other one.
        val first = waitFor { selected() }
        // If the new company happens to be selected already, the seeded company and its client
        // Līga Kalniņa become the target instead.
        val (target, name) = if (first == other) backend.server.seed().companyId to "Līga Kalniņa" else other to "Rūta Kalna"
        val link = if (target == other) "/business/$other/clients/$client"
            else "/business/$target/clients/" + synchronized(backend.server.state) { backend.server.state.clients.values.first { it.firstName == "Līga" }.id }

        // This intent carries the link as data but has no notification action.
        run.newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse(url(link))))
        waitFor { run.get().destination().takeIf { it == R.id.clientProfileFragment && name in run.get().shownTexts() } }
        // Once the profile shows, the selected company id must be the link's company.
        assertEquals(target, selected())
    }
}
