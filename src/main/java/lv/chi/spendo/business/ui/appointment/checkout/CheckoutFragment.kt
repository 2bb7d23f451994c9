/*
 * Runs the checkout screen for one reservation. In onCreate it subscribes to the view model's
 * state stream, seeding it with the reservation id and the noShow and postPayment flags from the
 * navigation arguments, and then dispatches the initial load. Each emitted state either triggers
 * back navigation, a confirmation dialog or navigation to the waiting-payment screen, or is copied
 * into an observable holder that the layout binds to. The discount and total dialogs report back
 * through listener callbacks, which become view model actions.
 */
package lv.chi.spendo.business.ui.appointment.checkout

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.CheckoutBinding
import app.appointment.details.AppointmentDetailsCardData
import app.checkout.DialogViewModels
import app.checkout.DiscountFragment as DiscountDialog
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Action.CreatePayment
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Action.Finish
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Action.LoadDetails as Init
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Action.Loaded
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Action.UpdateDiscount
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Action.UpdateTotal
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.State as CheckoutState
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutViewModel.Destination
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentInfo
import app.navigation.NavDestination
import app.navigation.NavigationListener
import checkout.CheckoutFragmentArgs as CheckoutArgs
import app.navigation.AppNavigator
import app.navigation.withAppointmentFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.format.DateTimeFormatter
import app.time.DateFormatter
import app.util.FormatText

class CheckoutFragment : BindingFragment<CheckoutBinding>(), DiscountDialog.DiscountListener,
    DialogViewModels.TotalListener, NavigationListener {

    private lateinit var dateFormatter: DateTimeFormatter
    private val viewModel: CheckoutViewModel by viewModel()
    private val args: CheckoutArgs by navArgs()
    private val formatters: DateFormatter by inject()

    /**
     * Created with the fragment, not the view, so states emitted before onViewBound are kept in
     * its observable fields and shown once the binding takes the holder.
     */
    private val bindingState = CheckoutStateHolder()

    override val layoutId = R.layout.checkout_fragment

    override fun onViewBound(binding: CheckoutBinding, savedInstanceState: Bundle?) {
        binding.viewModel = bindingState
        binding.toolbar.setupWithNavController(findNavController())
        // Only noShow affects the title, and postPayment is ignored here.
        binding.toolbar.title = when {
            args.noShow -> getString(R.string.appointment_checkout_no_show_title)
            else -> getString(R.string.appointment_checkout_title)
        }
        // postPayment is checked before noShow, so when both flags are set the button shows the
        // request-payment label.
        binding.submitButton.setText(when {
            args.postPayment -> getString(R.string.appointment_checkout_request_payment_button)
            args.noShow -> getString(R.string.appointment_checkout_no_show_button)
            else -> getString(R.string.appointment_checkout_button)
        })
        // Finish does not navigate directly. Any resulting destination arrives later through the
        // state subscription in onCreate.
        binding.submitButton.setOnClickListener { sharedViewModel.logEvent("checkout_done_clicked"); viewModel.dispatch(Finish) }
        // The listener's arguments are reordered: the currency string becomes showDiscountDialog's
        // name parameter, and the duration moves to the last position.
        binding.paymentDetails.setRefundListener { duration: Int, servicePrice: Int, currency: String -> showDiscountDialog(servicePrice, currency, duration) }
        binding.paymentDetails.setTotalListener { itemId: Int, currency: String ->
                showDiscountAmount(itemId, currency)
            }
        // The formatter is also assigned in onCreate before the state subscription, so a state
        // carrying details can be bound before the view is bound.
        dateFormatter = formatters.dottedDateFormatter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateFormatter = formatters.dottedDateFormatter()
        // The observeState lambda builds the initial state from the navigation arguments. Each
        // later emission goes through the when block below.
        bindUntilDestroy(
            viewModel.observeState {
                CheckoutState(
                    args.reservationId,
                    args.noShow,
                    args.postPayment
                )
            }.subscribe {
                // A pending destination takes precedence over rebinding the screen state
                when (it.destination) {
                    Destination.Back -> navigationListener.back()
                    Destination.Confirmation -> showConfirmationDialog()
                    // The Waiting destination carries no screen data to bind. Only the state's
                    // reservationId is used, to build the route.
                    Destination.Waiting -> navigateToConfirmation(it)
                    else -> {
                        bindingState.paymentInfo.set(it.paymentInfo)
                        bindingState.paymentDetails.set(it.details)
                        bindingState.noShow.set(it.noShow)
                        bindingState.progress.set(it.loading)
                        // This is null whenever details are null. Otherwise it fills a
                        // three-argument string with the dotted start date, the start time and the
                        // end time.
                        bindingState.paymentStatus.set(
                            it.details?.run {
                                FormatText.FormatThreeArgText(
                                    R.string.appointment_payment_duration_format,
                                    dateFormatter.format(startDate),
                                    formatters.formatTime(startDate),
                                    formatters.formatTime(endDate)
                                )
                            }
                        )
                        bindingState.progress.set(it.loading)
                        val error = it.error
                        // The snackbar is shown for every emitted state that carries an error, and
                        // its retry action re-runs the view model's last action.
                        if (error != null) showErrorSnackBar(error) { viewModel.replayLastAction() }
                    }
                }
            }
        )
        // This is dispatched after the subscription is set up, so the states produced by loading
        // reach the handler above.
        viewModel.dispatch(Init)
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "Checkout")
    }

    /**
     * These three NavigationListener methods only forward to navigationListener.
     */
    override fun navigate(destination: NavDestination) = navigationListener.navigate(destination)
    override fun openLink(link: String) = navigationListener.openLink(link)
    override fun back() = navigationListener.back()

    /**
     * A confirmed total replaces the charged amount.
     */
    override fun onTotalConfirmed(duration: Int) {
        viewModel.dispatch(UpdateTotal(duration))
    }

    override fun onDiscountSelected(servicePrice: Int) {
        viewModel.dispatch(UpdateDiscount(servicePrice))
    }

    /**
     * The dialog opens only when a currency name is present, but Loaded is dispatched in either
     * case.
     */
    private fun showDiscountDialog(servicePrice: Int, name: String?, duration: Int) {
        if (name != null) {
            sharedViewModel.logEvent("checkout_add_discount_clicked")
            // The dialog is attached to childFragmentManager, so its result arrives through this
            // fragment's onDiscountSelected. The tag "discount" is also used by
            // showDiscountAmount.
            DiscountDialog.newInstance(servicePrice, duration, name).show(childFragmentManager, "discount")
        }
        viewModel.dispatch(Loaded)
    }

    private fun showDiscountAmount(itemId: Int, currency: String?) {
        if (currency != null) {
            // The dialog receives the itemId and currency, and a confirmed value comes back
            // through onTotalConfirmed.
            DialogViewModels.newInstance(itemId, currency).show(childFragmentManager, "discount")
        }
        viewModel.dispatch(Loaded)
    }

    /**
     * Only the positive button dispatches CreatePayment, and either button dismisses the dialog.
     * Loaded is dispatched right after show(), without waiting for the user's choice.
     */
    private fun showConfirmationDialog() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(), R.style.SpendoAlertDialog)
            .setTitle(R.string.appointment_business_payment_request_confirmation_title)
            .setMessage(R.string.appointment_business_payment_request_confirmation_message)
            .setPositiveButton(R.string.appointment_business_finish_dialog_postive) { dialog, _ ->
                viewModel.dispatch(
                    CreatePayment
                ); dialog.dismiss()
            }
            .setNegativeButton(
                R.string.appointment_business_finish_dialog_cancel
            ) { dialog, _ -> dialog.dismiss() }
            .show()
        viewModel.dispatch(Loaded)
    }

    private fun navigateToConfirmation(state: CheckoutState) {
        // The waiting-payment route is built from the state's reservationId and wrapped by
        // withAppointmentFragment before it is handed to navigationListener.
        navigationListener.navigate(AppNavigator.waitingPayment(state.reservationId).withAppointmentFragment())
        viewModel.dispatch(Loaded)
    }

    /**
     * This holds the observable fields the layout reads through binding.viewModel. The booleans
     * start false and the fields start null until the first non-navigation state is bound.
     */
    class CheckoutStateHolder {
        val noShow = ObservableBoolean(false)
        val progress = ObservableBoolean(false)
        val paymentDetails = ObservableField<AppointmentDetailsCardData>()
        val paymentInfo = ObservableField<PaymentInfo>()
        val paymentStatus = ObservableField<FormatText>()
    }
}
