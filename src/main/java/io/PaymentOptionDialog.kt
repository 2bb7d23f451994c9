package io

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.base.BindingBottomSheet
import app.databinding2.ContentCardsBinding
import lv.chi.spendo.business.R

/**
 * Asks how a finished reservation is paid: on the spot, or by a payment request sent to the client.
 */
class PaymentOptionDialog : BindingBottomSheet<ContentCardsBinding>() {

    override val layoutId: Int = R.layout.checkout_option_fragment

    private val reservationId by lazy { requireArguments().getString(KEY_RESERVATION_ID)!! }

    private lateinit var listener: PaymentOptionListener

    override fun onViewBound(binding: ContentCardsBinding, savedInstanceState: Bundle?) {
        binding.firstCard.setOnClickListener {
            listener.openRating(reservationId)
            dismiss()
        }
        binding.secondCard.setOnClickListener {
            listener.openReservation(reservationId)
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val host = parentFragment ?: activity
        listener = host as? PaymentOptionListener
            ?: throw ClassCastException("$host must implement ${PaymentOptionListener::class}")
    }

    interface PaymentOptionListener {
        /** The client is asked to pay in the app: opens the checkout that requests the payment. */
        fun openReservation(reservationId: String)

        /** Paid on the spot: the reservation is finished right away. */
        fun openRating(reservationId: String)
    }

    companion object {
        private const val KEY_RESERVATION_ID = "reservation_id"

        fun newInstance(reservationId: String) = PaymentOptionDialog().apply {
            arguments = bundleOf(KEY_RESERVATION_ID to reservationId)
        }
    }
}
