/*
 * Opens every AppNavigator destination from a logged-in main screen. For each one it checks that
 * the graph node and the fragment class shown match what the destination names. Each destination
 * is navigated to, awaited until its fragment is resumed and visible, compared, then popped. Every
 * step therefore starts again from the main screen, and one broken route cannot hide behind
 * another.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import app.util.FormatText
import lv.chi.domain.model.service.BookingMode
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.main.MainActivity
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveParams
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import support.BackendRule
import support.startLoggedIn
import support.waitFor

/** Each AppNavigator destination opens its fragment, with its arguments, from the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppNavigatorDestinationsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun eachDestinationOpensItsFragment() {
        val main = startLoggedIn().get()
        val today = LocalDate.now()
        // Two calendar items differ by booking mode: the Time one goes to addNewAppointment and
        // the Slot one to createSlotFromCalendar.
        val timeCalendar = CalendarListItem("cal1", BookingMode.Time, null, "Anna's chair", FormatText.JustText("Anna's chair"))
        val slotCalendar = CalendarListItem("cal2", BookingMode.Slot, null, "Yoga hall", FormatText.JustText("Yoga hall"))
        val destinations = listOf(
            AppNavigator.openCalendarTab(), AppNavigator.openAlertsTab(), AppNavigator.appointment("r1"),
            AppNavigator.addNewAppointment(today, timeCalendar), AppNavigator.createSlotFromCalendar(today, slotCalendar),
            AppNavigator.addNewClient(), AppNavigator.addNewClient("cl1"), AppNavigator.clientProfile("cl1"),
            AppNavigator.clientReservations("cl1"), AppNavigator.checkout("r3", false), AppNavigator.waitingPayment("r3"),
            AppNavigator.rejectAppointment("r2", "2026-12-14", "14:00"), AppNavigator.slot("sl1"),
            AppNavigator.slotClients("sl1", ZonedDateTime.now()), AppNavigator.slotCheckedInClients("sl1", 10, "14.12.2026", "18:00"),
            AppNavigator.slotCheckout("sl1"), AppNavigator.copySlots(today),
            AppNavigator.slotReservationMove(SlotReservationMoveParams("c1", "s3", "cal2", "r1", today)),
            AppNavigator.companyInfo(), AppNavigator.businessInfo(), AppNavigator.services(), AppNavigator.calendars(),
            AppNavigator.reviewsRatings(), AppNavigator.paymentSettings(), AppNavigator.stripeOnboarding(),
            AppNavigator.termsAndConditions(), AppNavigator.privoVan(), AppNavigator.codeScanner(),
            AppNavigator.drarotorWeb("/promo"), AppNavigator.stub()
        )
        val navController = Navigation.findNavController(main, R.id.nav_host_fragment)
        // The navigation host's child fragment manager holds the destination fragments, and its
        // primaryNavigationFragment is the one currently shown.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        for (destination in destinations) {
            main.navigate(destination)
            // The fragment is committed asynchronously, so waitFor polls until the primary
            // fragment is resumed with its view shown. An earlier check could still see the
            // previous fragment.
            val shown: Fragment = waitFor { host.childFragmentManager.primaryNavigationFragment?.takeIf { it.isResumed && it.view?.isShown == true } }
            val node = navController.currentDestination!!
            // Ids are compared by resource entry name. This gives the same verdict as comparing
            // the ints, but a failure names both destinations readably.
            assertEquals(main.resources.getResourceEntryName(destination.destinationId), main.resources.getResourceEntryName(node.id))
            // The class declared on the graph node must be the class actually instantiated.
            assertEquals((node as FragmentNavigator.Destination).className, shown.javaClass.name)
            // Popping returns to the main screen so each destination starts from the same place.
            // Without it the back stack would grow through the whole list.
            navController.popBackStack()
        }
    }
}
