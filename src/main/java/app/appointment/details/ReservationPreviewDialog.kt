/*
 * Shows a bottom sheet preview of one reservation, built from the AppointmentDetailsCardData that
 * newInstance puts in the arguments bundle. When the view is bound, it turns that data into
 * labels, a warning and a discount text, and packs them into a PreviewModel that the binding
 * layout renders. The action button reports its choice to a Listener that onAttach takes from the
 * parent fragment or, failing that, the activity. Tapping either button ends by dismissing the
 * sheet.
 */
package app.appointment.details

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import api.checkout.ReservationStatus
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.ReservationItemBaseBinding
import app.mapper.BookingStatusMapper
import app.mapper.VoucherMapper
import app.navigation.AppNavigator
import app.format.FormatPriceUseCase
import app.reservation2.ServiceTicketFormatter
import app.navigation.NavDestination
import app.util.FormatText
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject

class ReservationPreviewDialog : BaseBindingFragment<ReservationItemBaseBinding>() {

    interface Listener {
        fun onNavigate(destination: NavDestination)
        fun onOpenReservation(bookingId: String)
        fun onOpenActivity(id: String, bookingId: String, isCheckedIn: Boolean)
    }

    override val layoutId: Int = R.layout.reservation_preview_dialog

    /**
     * Read once, on first access. It throws if the sheet was created without the arguments that
     * newInstance sets.
     */
    private val details by lazy { requireArguments().getParcelable<AppointmentDetailsCardData>(KEY_DETAILS)!! }

    private val ticketFormatter: ServiceTicketFormatter by inject()
    private val dateFormatter: FormatPriceUseCase by inject()
    private val warningFormatter: ReservationWarningFormatter by inject()
    private var previewModel: PreviewModel? = null

    /**
     * The null-safe let makes a missing slot count as not checked in. So check-in is allowed when
     * there is no slot, or the slot client is not yet checked in, and the status is Confirmed or
     * Paid.
     */
    private val isCheckInAllowed
        get() = details.slotData?.let { !it.isCheckedIn } != false
                && (details.status == ReservationStatus.Confirmed || details.status == ReservationStatus.Paid)

    private val isCheckOutAllowed
        get() = details.isPast && (details.status == ReservationStatus.Confirmed || details.status == ReservationStatus.Paid)

    /**
     * Example: with no slot, a past date and Paid status, this gives the check-out label. With a
     * slot whose client is already checked in, it gives the open-activity label, because check-in
     * is no longer allowed.
     */
    private val actionButtonLabel: FormatText
        get() = when {
            details.slotData == null -> when {
                isCheckOutAllowed -> FormatText.NoArgText(R.string.appointment_check_out_action)
                else -> FormatText.NoArgText(R.string.qr_business_open_reservation)
            }
            isCheckInAllowed -> FormatText.NoArgText(R.string.appointment_business_slot_client_check_in_action)
            else -> FormatText.NoArgText(R.string.qr_business_open_activity)
        }

    /**
     * onViewBound fills this by position. Several neighbouring parameters share a type
     * (FormatText, Boolean), so a change in the order here would still compile but would swap
     * values.
     */
    class PreviewModel(
        val data: AppointmentDetailsCardData,
        val statusLabel: FormatText,
        val statusColor: Int,
        val isHighlighted: Boolean,
        val warningText: CharSequence?,
        val dateTimeLabel: String,
        val hasTicket: Boolean,
        val participantsLabel: FormatText,
        val hasTicketSubtitle: Boolean,
        val ticketSubtitle: FormatText,
        val actionButtonLabel: FormatText,
        val promoCodeDiscount: String,
    )

    override fun onViewBound(binding: ReservationItemBaseBinding, savedInstanceState: Bundle?) {
        val dateTime = "${details.serviceInfo.date}, ${details.serviceInfo.time.resolve(requireContext())}"
        val spotsLabel = details.slotData?.let {
            FormatText.SingleIntArgText(R.string.appointment_business_slot_checkout_participants, it.spots)
        } ?: FormatText.empty
        /**
         * This is null when there is no slot or no tickets. For null or blank text,
         * hasTicketSubtitle is false and the subtitle is the empty FormatText.
         */
        val ticketSubtitle = details.slotData?.tickets?.let { ticketFormatter.formatTickets(it) }

        val currentPreviewModel = PreviewModel(
            details,
            BookingStatusMapper.toStatusAction(details.status),
            BookingStatusMapper.statusTextRes(details.status),
            details.slotData?.isCheckedIn == true,
            warningFormatter.buildWarning(requireContext(), details.startDate),
            dateTime,
            details.slotData != null,
            spotsLabel,
            ticketSubtitle.isNullOrBlank().not(),
            ticketSubtitle?.let { FormatText.JustText(it) } ?: FormatText.empty,
            actionButtonLabel,
            details.promoCode?.let {
                // With no promo code, the discount label is an empty string.
                VoucherMapper.formatDiscountLabel(
                    it,
                    requireContext(),
                    dateFormatter
                )
            } ?: "",
        )

        previewModel = currentPreviewModel

        binding.item = currentPreviewModel
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.editButton.setOnClickListener {
            // Slot: open the slot when checked in, otherwise the activity
            // Appointment: checkout or reservation when check-out is allowed, otherwise the appointment
            details.slotData?.let {
                when {
                    it.isCheckedIn -> listener.onNavigate(AppNavigator.slot(it.id))
                    else -> listener.onOpenActivity(it.id, details.id, it.isCheckedIn)
                }
            } ?: when {
                // A null payment opens the reservation. Any recorded payment goes to the checkout
                // destination instead.
                isCheckOutAllowed -> when (details.payment) {
                    null -> listener.onOpenReservation(details.id)
                    else -> listener.onNavigate(AppNavigator.checkout(details.id, false))
                }
                else -> listener.onNavigate(AppNavigator.appointment(details.id))
            }
            // The sheet is dismissed after the listener call, so the host receives the navigation
            // request before the sheet closes.
            dismiss()
        }
    }

    /**
     * Set in onAttach, which runs before the view is bound. The click handlers can therefore use
     * it without a check.
     */
    private lateinit var listener: Listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity. A dialog shown from a fragment
        // therefore needs that fragment to implement Listener, even if the activity does too.
        val parent = parentFragment ?: activity
        listener = parent as? Listener
            ?: throw ClassCastException("$parent must implement ${ReservationPreviewDialog.Listener::class}")
    }

    companion object {
        private const val KEY_DETAILS = "details"

        /**
         * The details are read only from the bundle entry this sets, so creating the sheet any
         * other way fails on first access to details.
         */
        fun newInstance(details: AppointmentDetailsCardData) = ReservationPreviewDialog().apply {
            arguments = bundleOf(KEY_DETAILS to details)
        }
    }
}
