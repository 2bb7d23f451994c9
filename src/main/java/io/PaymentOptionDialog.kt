/*
 * Offers two cards in a bottom sheet and reports the choice for one reservation to the host. The
 * first card calls openRating and the second calls openReservation, and either click then closes
 * the sheet.
 */
package io

import android.content.Context
import android.os.Bundle
import app.base.BindingBottomSheet
import app.databinding2.ContentCardsBinding
import lv.chi.spendo.business.R

/**
 * Asks how a finished reservation is paid: on the spot, or by a payment request sent to the client.
 */
class PaymentOptionDialog(private val reservationId: String) : BindingBottomSheet<ContentCardsBinding>() {

    override val layoutId: Int = R.layout.checkout_option_fragment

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
        // Looks in the parent fragment first and then the activity, before any card is clicked. A
        // host without PaymentOptionListener fails here with ClassCastException, not on the first
        // click.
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
}
