/*
 * Robolectric tests finish Maria Smirnova's past visit from the alerts list and go through
 * checkout against the fake backend, whose state they change and read directly. payInApp turns on
 * Stripe and gives Maria an app user, so the payment choice dialog is offered. requestPayment then
 * edits the total and sends the request. Several tests recreate or pause the activity, and
 * networkIdle waits for its reloads to finish. The cases are: direct finishing, a discount, a
 * capped discount with a failed checkout, waiting for and cancelling a payment, and a refused
 * request followed by paying on the spot.
 */
package lv.chi.spendo.business.ui.checkout

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import app.format.FormatPriceUseCase
import backend.User
import com.airbnb.lottie.LottieAnimationView
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import support.BackendRule
import support.click
import support.rowWith
import support.shownDialog
import support.shownTexts
import support.startLoggedIn
import support.tap
import support.view
import support.viewOf
import support.waitFor

/** Finishing a past appointment, checkout with a discount or an edited total, the in-app payment request. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CheckoutTest {
    @get:Rule val backend = BackendRule()

    private val st get() = backend.server.state

    /** Yesterday's appointment of Maria Smirnova, still to be finished. */
    private val visit get() = st.reservations.values.single { it.kind == "time" && st.clients[it.clientId]?.firstName == "Maria" }

    /**
     * Amounts go through the app's own formatter in euros, so the expected text matches what the
     * screen shows.
     */
    private fun money(minor: Int) = GlobalContext.get().get<FormatPriceUseCase>().format(minor, "eur")

    private fun Activity.screen(): Int = waitFor { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id }

    /** No call to the backend has been under way for half a second (the screen's own loads are done). */
    private fun networkIdle() {
        // idleSince moves forward while OkHttp has calls running. With a call seen at 1000 ms, the
        // wait ends only after 1500 ms with none.
        var idleSince = System.currentTimeMillis()
        waitFor {
            if (GlobalContext.get().get<OkHttpClient>().dispatcher.runningCallsCount() > 0) idleSince = System.currentTimeMillis()
            (System.currentTimeMillis() - idleSince > 500).takeIf { it }
        }
    }

    private fun Activity.shows(vararg texts: String) = waitFor { shownTexts().takeIf { it.containsAll(texts.toList()) } }

    /** Stripe is connected and Maria uses the app, so she can be asked to pay in it. */
    private fun payInApp() {
        st.companies.values.single().stripeEnabled = true
        val maria = st.clients.values.single { it.firstName == "Maria" }
        maria.phone = "+37129333333"
        // A user with Maria's phone number is what lets her be asked to pay in the app.
        User(st.newId("u"), maria.phone!!, "LV", "Maria", "Smirnova").also { st.users[it.id] = it }
    }

    /** From the app's start to the alerts list, then "Check out" on Maria's visit. */
    private fun checkOutVisit(): ActivityController<MainActivity> {
        val run = startLoggedIn()
        run.get().view<View>(R.id.tab_alerts).click()
        // The tap lands inside the row of the reservations list that shows her name.
        tap(run.get().rowWith(R.id.reservations, "Maria Smirnova"), "Check out")
        return run
    }

    private fun Activity.typeInDialog(field: Int, text: String) {
        val dialog = shownDialog()
        waitFor { dialog.findViewById<EditText>(field) }.setText(text)
        tap(dialog, "Ok")
    }

    /** Asks Maria to pay [total] in the app, up to the waiting screen. */
    private fun Activity.requestPayment(total: Int) {
        tap(shownDialog(), "Request payment")
        waitFor { screen().takeIf { it == R.id.checkoutFragment } }
        // Tapping the shown total opens the dialog that edits it.
        tap(money(visit.price))
        typeInDialog(R.id.input_text, total.toString())
        shows(money(total))
        tap("Request payment")
        // Finish in the dialog after the request leads to the waiting screen.
        tap(shownDialog(), "Finish")
    }

    @Test
    fun finishesAPastAppointmentFromTheList() {
        val main = checkOutVisit().get()
        // Without payInApp no payment choice is offered, so Check out finishes the visit and its
        // row leaves the list.
        waitFor { visit.status.takeIf { it == "finished" } }
        waitFor { main.shownTexts().takeIf { "Maria Smirnova" !in it } }
    }

    @Test
    fun checksOutAPaidAppointmentWithADiscount() {
        st.setStatus(visit, "paid")
        val run = checkOutVisit()
        waitFor { run.get().screen().takeIf { it == R.id.checkoutFragment } }
        run.get().tap("Add discount")
        waitFor { shownDialog().findViewById<EditText>(R.id.title_input) }
        // The activity is recreated while the discount dialog is open, and the reloads have to
        // finish before the dialog is used.
        run.recreate()
        val main = run.get()
        networkIdle()
        val field = waitFor { shownDialog().findViewById<EditText>(R.id.title_input) }
        field.setText("300")
        tap(shownDialog(), "€")
        // After the unit label is tapped the field is expected to read 12; the saved discount is
        // 300 minor units and the total drops to 2200.
        waitFor { field.text.toString().takeIf { it == "12" } }
        tap(shownDialog(), "Ok")
        main.shows(money(2200))
        main.tap("Check out")
        waitFor { visit.status.takeIf { it == "finished" } }
        assertEquals(300, visit.discount)
        assertEquals(2200, visit.price)
        waitFor { main.screen().takeIf { it == R.id.tabsFragment } }
    }

    @Test
    fun discountIsCappedAtTheTotalAndAFailedCheckoutIsShown() {
        st.setStatus(visit, "paid")
        val main = checkOutVisit().get()
        main.tap("Add discount")
        val field = waitFor { shownDialog().findViewById<EditText>(R.id.title_input) }
        field.setText("99999")
        // An amount over the total is cut to the total, 25.00, and a lone "." is refused, keeping
        // the field as it was.
        assertEquals("25.00", field.text.toString())
        field.setText(".")
        assertEquals("25.00", field.text.toString())
        tap(shownDialog(), "Ok")
        // The backend marks the visit finished after the discount is set, so checkout fails, the
        // screen stays and no discount is stored.
        st.setStatus(visit, "finished")
        main.tap("Check out")
        main.shows("This reservation can no longer be finished")
        assertEquals(R.id.checkoutFragment, main.screen())
        assertEquals(0, visit.discount)
    }

    @Test
    fun requestsPaymentInTheAppAndWaitsForIt() {
        payInApp()
        val run = checkOutVisit()
        val main = run.get()
        main.requestPayment(3000)
        main.shows("Waiting for payment", "Cancel payment")
        waitFor { visit.status.takeIf { it == "awaitingPayment" } }
        // The stored payment request holds the edited total.
        assertEquals(3000, st.postPayments.getValue(visit.id).price)
        networkIdle()
        main.shows("Waiting for payment")
        // The host leaves the window's app visibility off, which holds animations back; a device
        // turns it on when the window shows.
        val root = main.window.decorView.parent
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        val animation = main.viewOf(LottieAnimationView::class.java)
        // The wait lasts until the animation's minimum frame is set to 35.
        waitFor { animation.takeIf { it.minFrame == 35f } }
        st.markPaid(visit.id)
        // Pausing and resuming gives the screen a chance to see the payment that markPaid
        // recorded.
        run.pause().resume()
        main.shows("Payment received")
        waitFor { main.shownTexts().takeIf { "Cancel payment" !in it } }
    }

    @Test
    fun cancelsAPendingPaymentRequest() {
        payInApp()
        val main = checkOutVisit().get()
        main.requestPayment(2500)
        main.tap("Cancel payment")
        // Cancelling puts the visit back to confirmed and removes its payment request.
        waitFor { visit.status.takeIf { it == "confirmed" } }
        assertNull(st.postPayments[visit.id])
        waitFor { main.screen().takeIf { it != R.id.waitingPaymentFragment } }
    }

    @Test
    fun aRefusedPaymentRequestIsShownAndPayingOnTheSpotFinishes() {
        payInApp()
        val run = checkOutVisit()
        val main = run.get()
        tap(shownDialog(), "Request payment")
        waitFor { main.screen().takeIf { it == R.id.checkoutFragment } }
        // Stripe is turned off after checkout has opened, so the request is refused with a message
        // and nothing is stored.
        st.companies.values.single().stripeEnabled = false
        main.tap("Request payment")
        tap(shownDialog(), "Finish")
        main.shows("Connect Stripe to take payments in the app")
        assertEquals(R.id.checkoutFragment, main.screen())
        assertNull(st.postPayments[visit.id])

        st.companies.values.single().stripeEnabled = true
        main.onBackPressedDispatcher.onBackPressed()
        tap(main.rowWith(R.id.reservations, "Maria Smirnova"), "Check out")
        waitFor { shownDialog().takeIf { "Pay on the spot" in main.shownTexts(it) } }
        // Recreating while the choice dialog is open has to bring it back, and its "Pay on the
        // spot" still finishes the visit.
        run.recreate()
        tap(waitFor { shownDialog().takeIf { "Pay on the spot" in run.get().shownTexts(it) } }, "Pay on the spot")
        waitFor { visit.status.takeIf { it == "finished" } }
    }
}
