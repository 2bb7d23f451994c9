/*
 * Lets staff scan QR codes. A scanned code is loaded as a reservation when it parses as a
 * reservation link; otherwise it is sent for certificate validation, but only when certificate
 * checking is available. Every decision is sent as an action to the ReservationCodesStore view
 * model. Its state stream, subscribed in onCreate, drives renderState, which opens dialogs and
 * then dispatches Dismiss, and pushes flags and texts into ScannerUiState for data binding.
 * Barcode results from the injected BarcodeInput follow the same reservation path, and dialog and
 * navigation callbacks are forwarded to the store or to navigationListener.
 */
package lv.chi.spendo.business.ui.codes

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import ui.certificate.CertificateResultDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding2.CodeScannerBindingBase as CodeScannerBinding
import app.input.BarcodeInput
import lv.chi.spendo.business.R
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.Dismiss
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.FinishReservation
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.LoadReservation
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.LoadRuleSetStatus
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.RuleSetSelected
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.ToggleCheckIn
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Action.ValidateCertificate
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.CertificateSdkStatus
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.Destination
import lv.chi.spendo.business.ui.codes.ReservationCodesStore.State
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qrscan.QrScanContract
import app.appointment.details.ReservationPreviewDialog
import app.reservation5.ReservationLinkParser
import app.reservation5.ScanResult
import app.reservation5.ScanResult.ScanResultCode
import app.util.FormatText
import app.util.FormatText.NoArgText
import app.ui.util.ToolbarHelper

class CodeScannerFragment : BindingFragment<CodeScannerBinding>(), NavigationListener,
    ReservationPreviewDialog.Listener {

    /**
     * Source of hardware or external barcode results; it is observed in onViewCreated, and only
     * ScanResultCode values lead to a reservation load.
     */
    private val barcodeInput: BarcodeInput by inject()
    /**
     * Store that receives every user action as a dispatched Action and emits the State that
     * renderState draws.
     */
    private val vm by viewModel<ReservationCodesStore>()
    /**
     * Stores the current UI state that is bound to the views using data binding.
     */
    private val uiState = ScannerUiState()

    override val layoutResId: Int = R.layout.code_scanner_fragment

    /**
     * Created at construction time because activity result launchers must be registered before the
     * fragment is created; the scanner's result is delivered to onQrCodeScanned.
     */
    private val scanLauncher =
        registerForActivityResult(QrScanContract(), this::onQrCodeScanned)

    override fun onNavigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    override fun back() {
        navigationListener.back()
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    /**
     * Called by the reservation preview dialog; the reservation id is passed on unchanged to the
     * store as FinishReservation.
     */
    override fun onOpenReservation(reservationId: String) {
        vm.dispatch(FinishReservation(reservationId))
    }

    override fun onOpenActivity(
        slotId: String,
        reservationId: String,
        short: Boolean
    ) {
        vm.dispatch(ToggleCheckIn(slotId, reservationId, short))
    }

    override fun onViewBound(binding: CodeScannerBinding, savedInstanceState: Bundle?) {

        // Binding the same ScannerUiState instance lets the later set calls in renderState update
        // the views without rebinding.
        binding.viewModel = uiState

        // The toolbar is force-unwrapped, so a layout variant without it would throw here.
        val toolbar = binding.toolbar!!
        toolbar.setupWithNavController(findNavController())
        app.ui.util.ToolbarHelper.applyToolbarOffset(toolbar, toolbarOffset)

        binding.submitButton!!.setOnClickListener(this::onScanButtonClick)
        binding.titleText!!.setOnClickListener(this::onManualEntryClick)
    }

    private fun onScanButtonClick(view: View) {
        scanLauncher.launch(Unit)
    }

    private fun onManualEntryClick(view: View) {
        // Manual entry does not read any input; it asks the store for the rule set status.
        vm.dispatch(LoadRuleSetStatus)
    }


    /**
     * A null result is ignored. A reservation link always wins: a code that parses as a link loads
     * that reservation even when certificates are available. A code that does not parse is
     * validated as a certificate only while certificateAvailable is true, and otherwise it is
     * silently dropped.
     */
    private fun onQrCodeScanned(qrCode: String?) {

        if (qrCode != null) {
            val parsedQrCode = ReservationLinkParser.parse(qrCode)
            when {
                parsedQrCode != null -> {
                    vm.dispatch(LoadReservation(parsedQrCode.reservationId))
                }
                uiState.certificateAvailable.get() -> {
                    vm.dispatch(ValidateCertificate(qrCode))
                }
            }
        }
    }

    private fun onScanResult(scanResult: ScanResult?) {
        if (scanResult is ScanResultCode) {
            vm.dispatch(LoadReservation(scanResult.reservationId))
        }
    }

    /**
     * Runs for every state emission. Errors offer a retry that replays the store's last action,
     * while certificate errors only show their message with no retry.
     */
    private fun renderState(renderState: State) {

        renderState.error?.let {
            showErrorSnackBar(it) {
                vm.replayLastAction()
            }
        }

        renderState.certificateError?.let {
            showSnackBar(it.message, showRetry = false)
        }

        when (renderState.destination) {
            Destination.ReservationPopup -> showReservationDetails(renderState)
            Destination.RuleSetDialog -> showUseCaseDialog(renderState)
            Destination.CertificatePopup -> showCertificateResult(renderState)
            else -> Unit
        }

        val certificateSdkStatus = renderState.certificateSdkStatus
        uiState.progressVisible.set(renderState.loading)

        // Enabled for both NeedsRuleSet and Available, but only Available sets
        // certificateAvailable. With NeedsRuleSet the certificate option shows as enabled, yet
        // scanned non-link codes are still ignored by onQrCodeScanned.
        uiState.certificateEnabled.set(
            certificateSdkStatus == CertificateSdkStatus.NeedsRuleSet ||
                    certificateSdkStatus == CertificateSdkStatus.Available)

        uiState.certificateAvailable.set(certificateSdkStatus == CertificateSdkStatus.Available)

        // Unavailable maps to empty text, so no status line appears; each other status has its own
        // string.
        uiState.statusText.set(when (certificateSdkStatus) {
            CertificateSdkStatus.Available ->
                NoArgText(R.string.covid_certificate_check_enabled)
            CertificateSdkStatus.NeedsRuleSet ->
                NoArgText(R.string.covid_certificate_check_available)
            CertificateSdkStatus.NotInitialised ->
                NoArgText(R.string.covid_certificate_check_refreshing)
            CertificateSdkStatus.Error ->
                NoArgText(R.string.covid_certificate_check_not_available_error)
            CertificateSdkStatus.Unavailable -> FormatText.empty
        })

        // The scanner hint mentions certificates only when the status is Available.
        uiState.messageText.set(NoArgText(
            when (certificateSdkStatus) {
                CertificateSdkStatus.Available ->
                    R.string.qr_business_scanner_message_with_certificates_available
                else -> R.string.qr_business_scanner_message
            }
        ))
    }

    /**
     * Dismiss is dispatched whether or not reservation data was present, so a ReservationPopup
     * state without data shows nothing.
     */
    private fun showReservationDetails(renderState: State) {
        val data = renderState.reservationData

        if (data != null) {
            ReservationPreviewDialog.newInstance(data)
                .show(childFragmentManager, "reservationDetails")
        }
        vm.dispatch(Dismiss)
    }

    private fun showCertificateResult(renderState: State) {
        val data = renderState.certificateData

        if (data != null) {
            CertificateResultDialog.newInstance(data)
                .show(childFragmentManager, "certificationResult")
        }
        vm.dispatch(Dismiss)
    }

    /**
     * The chosen list index is mapped back to the option at the same position in
     * certificateRuleSetOptions, whose order matches the titles shown.
     */
    private fun showUseCaseDialog(renderState: State) {
        renderState.certificateRuleSetOptions?.let {
            MaterialAlertDialogBuilder(requireContext(), R.style.SpendoListAlertDialog)
                .setTitle(R.string.covid_certificate_check_use_case_list_title)
                .setItems(it.map { option -> option.title }.toTypedArray()) { _, index ->
                    vm.dispatch(
                        RuleSetSelected(it[index])
                    )
                }
                .show()
        }
        // Dismiss is dispatched right after the dialog is shown, not when the user picks an
        // option; a null option list shows nothing.
        vm.dispatch(Dismiss)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription lives until the fragment is destroyed, and it is made before
        // ensureStarted so states emitted on start are rendered.
        vm.state().subscribe(this::renderState)
            .bindUntilDestroy()

        vm.ensureStarted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, while the
        // store subscription outlives the view.
        barcodeInput.getResults().observe(viewLifecycleOwner, this::onScanResult)
    }

    override fun openLink(link: String) {
        navigationListener.openLink(link)
    }
    /**
     * Data object to expose observable beans to the view using data binding.
     */
    class ScannerUiState {
        val progressVisible = ObservableBoolean(false)
        /**
         * These initial values match the NotInitialised status text and the non-certificate hint
         * until the first state arrives.
         */
        val statusText = ObservableField<FormatText>(NoArgText(R.string.covid_certificate_check_refreshing))
        val messageText = ObservableField<FormatText>(NoArgText(R.string.qr_business_scanner_message))
        val certificateEnabled = ObservableBoolean(false)
        /**
         * Unlike certificateEnabled, this is true only for the Available status, and it gates
         * certificate validation of scanned codes.
         */
        val certificateAvailable = ObservableBoolean(false)
    }
}
