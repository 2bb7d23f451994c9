/*
 * Builds navigation destinations and never navigates itself: each function pairs a fragment's R.id
 * with a Bundle when the screen takes input, and that Bundle comes from the screen's generated
 * args class via toBundle(). Callers pass the returned value on. DeepLinkResolver uses several of
 * these builders, and DeepLinkHandler falls back to stub(). Some functions are thin aliases over
 * others, so a screen keeps one argument layout wherever it is opened from. Only openCalendarTab
 * changes the destination's options, through withTabsFragment.
 */
package app.navigation

import app.appointment.details.AppointmentFragmentArgs
import checkout.CheckoutFragmentArgs
import client.AddNewClientFragmentArgs
import app.client3.ClientFragmentArgs
import app.reservations.client.ClientReservationsFragmentArgs
import copyslots.CopySlotsFragmentArgs
import app.slot3.EditSlotFragmentArgs as CreateSlotFragmentArgs
import appointment.args.EditReservationFragmentArgs as EditTimeReservationFragmentArgs
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.update.reservation.UpdateAppointmentParams
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeReservationParams
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import lv.chi.spendo.business.ui.slot.create.CreateSlotParams
import lv.chi.spendo.business.ui.slot.create.UpdateSlotParams
import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveParams
import app.navigation.NavDestination as LinkDestination
import newappointment.AddNewAppointmentFragmentArgs
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import app.reject.RejectAppointmentFragmentArgs
import slot.SlotFragmentArgs
import app.slot.CheckoutArgs
import app.slots.nav.SlotCheckedInClientsListFragmentArgs as SlotCheckedInClientsFragmentArgs
import app.slots.nav.SlotClientsListFragmentArgs
import app.renraren.SlotReservationMoveFragmentArgs
import tabs.TabsFragmentArgs
import app.reservation.waitingpayment.WaitingPaymentFragmentArgs
import web.WebFragmentArgs

object AppNavigator {
    /**
     * The args are positional, so the order slotId, slotSpots, numericDate, time must match the
     * args class constructor. The date and time go through as the given strings.
     */
    fun slotCheckedInClients(slotId : String, slotSpots : Int, numericDate : String, time : String) : LinkDestination =
        LinkDestination(R.id.slotCheckedInClientsFragment, SlotCheckedInClientsFragmentArgs(slotId, slotSpots, numericDate, time).toBundle())

    fun slotCheckout(slotId : String) : LinkDestination =
        LinkDestination(R.id.slotCheckoutFragment, CheckoutArgs(slotId).toBundle())

    fun slotClients(slotId : String, startDate : ZonedDateTime) : LinkDestination =
        LinkDestination(R.id.slotClientsFragment, SlotClientsListFragmentArgs(slotId, startDate).toBundle())

    /**
     * Uses the id-only constructor, so no argument bundle is passed.
     */
    fun stripeOnboarding(): LinkDestination =
        LinkDestination(R.id.stripeOnboardingFragment)

    fun termsAndConditions(): LinkDestination =
        LinkDestination(R.id.termsAndConditionsFragment)

    /**
     * The id defaults to null. toUpdateClientProfile calls this with no id, so both open the same
     * screen with a null clientId.
     */
    fun addNewClient(clientId: String? = null): LinkDestination =
        LinkDestination(R.id.addNewClientFragment, AddNewClientFragmentArgs(clientId).toBundle())

    /**
     * Shares createSlotFragment with createSlotFromCalendar. The args take create params first and
     * update params second. Here the create slot is null, while createSlotFromCalendar fills the
     * create slot and leaves the update slot null.
     */
    fun updateSlot(updateParams: UpdateSlotParams): LinkDestination =
        LinkDestination(R.id.createSlotFragment, CreateSlotFragmentArgs(null, updateParams).toBundle())

    fun waitingPayment(reservationId: String): LinkDestination =
        LinkDestination(R.id.waitingPaymentFragment, WaitingPaymentFragmentArgs(reservationId).toBundle())

    fun addNewAppointment(selectedDate: LocalDate, calendar: CalendarListItem): LinkDestination =
        LinkDestination(
            R.id.addNewAppointmentFragment,
            AddNewAppointmentFragmentArgs(selectedDate, calendar).toBundle()
        )

    /**
     * The tab id R.id.tab_alerts goes into TabsFragmentArgs. Unlike openCalendarTab, the options
     * are left as constructed. DeepLinkResolver returns this for a reservations link with no
     * reservation id.
     */
    fun openAlertsTab(): LinkDestination =
        LinkDestination(R.id.tabsFragment, TabsFragmentArgs(R.id.tab_alerts).toBundle())

    fun appointment(reservationId: String): LinkDestination =
        LinkDestination(R.id.appointmentFragment, AppointmentFragmentArgs(reservationId).toBundle())

    /**
     * The route is handed through unchanged, and webPage is an alias for this function.
     */
    fun drarotorWeb(startignRoute: String): LinkDestination =
        LinkDestination(R.id.drarotorWebFragment, WebFragmentArgs(startignRoute).toBundle())

    fun businessInfo(): LinkDestination =
        LinkDestination(R.id.businessInfoFragment)

    /**
     * After the calendar-tab destination is built, withTabsFragment(appStarted = true) replaces
     * its options with options.destinationFor(R.id.tabsFragment, true).
     */
    fun openCalendarTab(): LinkDestination = LinkDestination(
        R.id.tabsFragment,
        TabsFragmentArgs(R.id.tab_calendar).toBundle()
    ).withTabsFragment(appStarted = true)

    fun calendars(): LinkDestination =
        LinkDestination(R.id.calendarsFragment)

    /**
     * canOpenWaitingPaymentIfNeeded defaults to false, and checkoutWithRedirect gets that default
     * because it passes only two arguments.
     */
    fun checkout(
        reservationId: String,
        showFeeAdjustmentsHelper: Boolean,
        canOpenWaitingPaymentIfNeeded: Boolean = false
    ): LinkDestination = LinkDestination(
        R.id.checkoutFragment,
        CheckoutFragmentArgs(
            reservationId,
            showFeeAdjustmentsHelper,
            canOpenWaitingPaymentIfNeeded
        ).toBundle()
    )

    fun clientProfile(clientId: String): LinkDestination =
        LinkDestination(R.id.clientProfileFragment, ClientFragmentArgs(clientId).toBundle())

    fun clientReservations(clientId: String): LinkDestination =
        LinkDestination(
            R.id.clientReservationsFragment,
            ClientReservationsFragmentArgs(clientId).toBundle()
        )

    fun codeScanner(): LinkDestination =
        LinkDestination(R.id.codeScannerFragment)

    fun companyInfo(): LinkDestination =
        LinkDestination(R.id.companyInfoFragment)

    fun privoVan(): LinkDestination =
        LinkDestination(R.id.privoVanFragment)

    fun copySlots(fromDate: LocalDate): LinkDestination = LinkDestination(
        R.id.copySlotsFragment,
        CopySlotsFragmentArgs(fromDate).toBundle()
    )

    fun createSlotFromCalendar(selectedDate: LocalDate, calendar: CalendarListItem): LinkDestination =
        LinkDestination(
            R.id.createSlotFragment,
            CreateSlotFragmentArgs(CreateSlotParams(selectedDate, calendar), null).toBundle()
        )

    /**
     * Shares editTimeReservationFragment with editTimeReservation. isTimeReservation = false marks
     * which params slot is used, here the third, and the time-reservation slot stays null.
     */
    fun editAppointment(params: UpdateAppointmentParams): LinkDestination =
        LinkDestination(
            R.id.editTimeReservationFragment,
            EditTimeReservationFragmentArgs(isTimeReservation = false, null, params).toBundle()
        )

    /**
     * The mirror case: the flag is true, UpdateTimeReservationParams goes in the second slot, and
     * the third slot is null.
     */
    fun editTimeReservation(params: UpdateTimeReservationParams): LinkDestination = LinkDestination(
        R.id.editTimeReservationFragment,
        EditTimeReservationFragmentArgs(isTimeReservation = true, params, null).toBundle()
    )

    fun slotReservationMove(params: SlotReservationMoveParams): LinkDestination =
        LinkDestination(
            R.id.slotReservationMoveFragment,
            SlotReservationMoveFragmentArgs(params).toBundle()
        )

    /**
     * DeepLinkHandler emits this destination whenever its link pipeline fails.
     */
    fun stub(): LinkDestination = LinkDestination(R.id.stubFragment)

    fun paymentSettings(): LinkDestination = LinkDestination(R.id.paymentSettingsFragment)

    /**
     * The parameter order differs from RejectAppointmentFragmentArgs, which takes id, isSlot,
     * cancelFuture, date, time, clientFee. The mapping below has to follow that order whenever
     * either side changes. clientFee, isSlot and cancelFuture default to null, false and false.
     */
    fun rejectAppointment(
        id : String,
        date : String,
        time : String,
        clientFee: String? = null,
        isSlot: Boolean = false,
        cancelFuture: Boolean = false
    ): LinkDestination = LinkDestination(
        R.id.rejectAppointmentFragment,
        RejectAppointmentFragmentArgs(id, isSlot, cancelFuture, date, time, clientFee).toBundle()
    )

    fun reviewsRatings(): LinkDestination =
        LinkDestination(R.id.reviewsRatingsFragment)

    fun services(): LinkDestination =
        LinkDestination(R.id.servicesFragment)

    fun slot(slotId: String): LinkDestination =
        LinkDestination(R.id.slotFragment, SlotFragmentArgs(slotId).toBundle())

    fun toUpdateClientProfile(): LinkDestination = addNewClient()

    fun webPage(route: String): LinkDestination = drarotorWeb(route)

    fun checkoutWithRedirect(reservationId: String, noShow: Boolean): LinkDestination =
        checkout(reservationId, noShow)

    /**
     * The reject screen, whose default reason quotes the two texts.
     */
    fun reservationShare(reservationId: String, serviceName: String, priceText: String, feeText: String?): LinkDestination =
        rejectAppointment(reservationId, serviceName, priceText, feeText)
}
