/*
 * Shows an appointment's payment breakdown by turning a PaymentInfo and an optional PromoCode into
 * formatted values in a PaymentDetailsState, which the inflated data-binding layout observes.
 * setPaymentInfo and setPromoCode each store their input and then rebuild the state through
 * updateState. The rebuild happens only once payment info with a non-null currency is present, so
 * the two setters can be called in either order. Click handlers on the layout's views either open
 * info dialogs or pass amounts to the total and refund listeners that the caller registers. Those
 * listeners fire only when the current info has a currency and allows that value to be edited.
 */
package lv.chi.spendo.business.ui.appointment.paymentdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.databinding2.PaymentDetailsBinding
import app.util.DialogHelper
import lv.chi.spendo.business.R
import app.mapper.VoucherMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.checkout.PromoCode
import app.util.FormatText
import app.format.FormatPriceUseCase

class PaymentDetailsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes), KoinComponent {

    /**
     * Set as the binding's viewModel, so each set() on its observables updates the bound views; it
     * must be declared above binding because the also block reads it during initialization.
     */
    private val state = PaymentDetailsState()

    /**
     * attachToRoot is true, so the inflated layout becomes this FrameLayout's child and no addView
     * call is needed.
     */
    private val binding: PaymentDetailsBinding = DataBindingUtil
        .inflate<PaymentDetailsBinding>(
            LayoutInflater.from(context),
            R.layout.payment_details_view, this, true,
        )
        .also { it.viewModel = state }

    private val formatPriceUseCase: FormatPriceUseCase by inject()

    /**
     * Latest inputs are kept so that either setter can rebuild the state with the other's most
     * recent value.
     */
    private var paymentInfo: PaymentInfo? = null
    private var promoCode: PromoCode? = null
    /**
     * Receives (charged, currency) from onTotalClick.
     */
    private var totalListener: ((Int, String) -> Unit)? = null
    /**
     * Receives (refund, charged, currency) from onRefundClick.
     */
    private var refundListener: ((Int, Int, String) -> Unit)? = null

    /**
     * refundLabel, refundAmount and payButton all route to onRefundClick, while totalAmount and
     * originalPrice route to onTotalClick.
     */
    init {
        binding.promoDiscount.setOnClickListener { view -> onCommissionInfoClick(view); }
        binding.icon.setOnClickListener { view -> onProfitInfoClick(view) }
        binding.promoInfoIcon.setOnClickListener { view -> onPromoDiscountInfoClick(view) }
        binding.overpaidAmount.setOnClickListener { view -> onPromoCodeDiscountClick(context, view) }
        binding.refundLabel.setOnClickListener { view -> onRefundClick(view) }
        binding.refundAmount.setOnClickListener { view -> onRefundClick(view) }
        binding.totalAmount.setOnClickListener { view -> onTotalClick(view) }
        binding.payButton.setOnClickListener { view -> onRefundClick(view) }
        binding.originalPrice.setOnClickListener { view -> onTotalClick(view) }
    }

    private fun onCommissionInfoClick(view: View) {
        DialogHelper.showInfoDialog(view.context,
            lv.chi.spendo.business.R.string.appointment_payment_comission_info_dialog_title,
            lv.chi.spendo.business.R.string.appointment_payment_comission_info_dialog_message)
    }

    private fun onProfitInfoClick(view: View) {
        DialogHelper.showInfoDialog(view.context,
            lv.chi.spendo.business.R.string.appointment_payment_profit_info_dialog_title,
            lv.chi.spendo.business.R.string.appointment_payment_profit_info_dialog_message)
    }

    private fun onPromoDiscountInfoClick(view: View) {
        DialogHelper.showInfoDialog(view.context,
            lv.chi.spendo.business.R.string.appointment_payment_promo_discount_dialog_title,
            lv.chi.spendo.business.R.string.appointment_payment_promo_discount_dialog_message)
    }

    private fun onPromoCodeDiscountClick(context: android.content.Context, view: View) {
        // With no promo code set, the handler returns without showing a dialog; otherwise the
        // formatted discount label is inserted into the dialog message.
        val discountLabel = promoCode?.let { VoucherMapper.formatDiscountLabel(it, context, formatPriceUseCase) } ?: return
        DialogHelper.showTextDialog(
            view.context,
            view.context.getString(R.string.appointment_payment_promo_code_discount_dialog_title),
            view.context.getString(R.string.appointment_payment_promo_code_discount_dialog_message, discountLabel)
        )
    }

    private fun onRefundClick(view: View) {
        // Ignores the click unless info exists, has a currency and allows refund editing; the
        // takeIf check is what makes the currency!! below non-null.
        val paymentInfo = paymentInfo?.takeIf { it.currency != null && it.editableRefund } ?: return
        refundListener?.invoke(paymentInfo.refund, paymentInfo.charged, paymentInfo.currency!!)
    }

    private fun onTotalClick(view: View) {
        // Same gate as onRefundClick, but it requires editableTotal.
        val paymentInfo = paymentInfo?.takeIf { it.currency != null && it.editableTotal } ?: return
        totalListener?.invoke(paymentInfo.charged, paymentInfo.currency!!)
    }

    fun setPromoCode(promoCode: PromoCode?) {
        this.promoCode = promoCode
        // Stores the code even when nothing can be rendered yet; a later setPaymentInfo picks it
        // up.
        val info = paymentInfo ?: return
        val currency = info.currency ?: return
        updateState(info, currency, this.promoCode)
    }

    fun setPaymentInfo(paymentInfo: PaymentInfo?) {
        this.paymentInfo = paymentInfo
        // A null info or a null currency is still stored, which disables the click listeners, but
        // the bound state keeps its previous values.
        val currency = paymentInfo?.currency ?: return
        updateState(paymentInfo, currency, promoCode)
    }

    fun setTotalListener(listener: (Int, String) -> Unit) {
        this.totalListener = listener
    }

    fun setRefundListener(listener: (Int, Int, String) -> Unit) {
        this.refundListener = listener
    }

    /**
     * Fields that are set only inside an if keep their old value when the condition is false; the
     * layout is expected to hide them through the matching boolean.
     */
    private fun updateState(paymentInfo: PaymentInfo, currency: String, promoCode: PromoCode?) {
        state.originalPrice.set(formatAmount(paymentInfo.originalPrice, currency))

        // The discount is 0 without a promo code, so it drops out of the difference below.
        val discountAmount = promoCode?.let { VoucherMapper.calculateDiscountAmount(it, paymentInfo.originalPrice) } ?: 0
        state.hasPromoCode.set(promoCode != null)
        if (promoCode != null) {
            state.discountLabel.set(formatNegativeAmount(discountAmount, currency))
        }
        
        // A positive value means less was charged than the discounted price. Example: price 1000,
        // charged 700, no code gives 300; charged 1200 gives -200.
        val rawOverpaidAmount = paymentInfo.originalPrice - paymentInfo.charged - discountAmount
        // An editable total never counts as overpaid; in that case the positive difference is
        // shown as a refund instead.
        val isOverpaid = !paymentInfo.editableTotal && rawOverpaidAmount > 0
        state.isOverpaid.set(isOverpaid)
        if (isOverpaid) {
            state.amountOverpaid.set(formatNegativeAmount(rawOverpaidAmount, currency))
        }
        // Example: price 1000, charged 1200 gives -200, so overpaidAmount shows 200.
        val isUnderpaid = rawOverpaidAmount < 0
        state.isUnderpaid.set(isUnderpaid)
        if (isUnderpaid) {
            state.overpaidAmount.set(formatAmount(-rawOverpaidAmount, currency))
        }
        // Net amount kept after refunds. Example: charged 700, refund 200 gives 500, which also
        // feeds the payout below.
        val chargedAmount = paymentInfo.charged - paymentInfo.refund
        state.chargedAmount.set(formatAmount(paymentInfo.charged - paymentInfo.refund, currency))
        state.isTotalEditable.set(paymentInfo.editableTotal)
        state.isRefundEditable.set(paymentInfo.editableRefund)
        // With an editable total, the refund shown is the computed difference rather than
        // paymentInfo.refund, and promoDiscount is not updated.
        if (paymentInfo.editableTotal) {
            state.isRefundVisible.set(rawOverpaidAmount > 0)
            state.refundAmount.set(formatNegativeAmount(rawOverpaidAmount, currency))
        }
        else {
            // Uses the stored refund, and labels the row as returned for in-app payments and as a
            // discount otherwise.
            state.isRefundVisible.set(paymentInfo.refund > 0)
            state.refundAmount.set(formatNegativeAmount(paymentInfo.refund, currency))
            state.promoDiscount.set(
                if (paymentInfo.isInApp) FormatText.NoArgText(R.string.appointment_payment_details_returned)
                else FormatText.NoArgText(R.string.appointment_payment_details_discount)
            )
        }
        state.isInApp.set(paymentInfo.isInApp)
        state.feeAmount.set(formatAmount(paymentInfo.fee, currency))
        // With an editable refund, the payout is derived (500 charged net minus 50 fee gives 450);
        // otherwise the stored payout is shown.
        state.payoutAmount.set(if (paymentInfo.editableRefund)
            formatAmount(chargedAmount - paymentInfo.fee, currency) else formatAmount(paymentInfo.payout, currency))
    }

    /**
     * Zero or negative amounts render as a dash instead of a formatted price, so an underpaid
     * payout such as -50 shows "–".
     */
    private fun formatAmount(amount: Int, currency: String): FormatText.JustText {
        return amount.takeIf { it > 0 }
            ?.let { formatPriceUseCase.format(it, currency) }
            ?.let { FormatText.JustText(it) }
            ?: FormatText.JustText("–")
    }

    /**
     * Positive amounts are wrapped in the negative_amount string with the formatted price as its
     * argument; non-positive amounts give the plain dash and no resource.
     */
    private fun formatNegativeAmount(amount: Int, currency: String): FormatText {
        return amount.takeIf { it > 0 }
            ?.let { formatPriceUseCase.format(it, currency) }
            ?.let { FormatText.SingleArgText(R.string.negative_amount, it) }
            ?: FormatText.JustText("–")
    }

    // Observable values bound to the payment details layout
    class PaymentDetailsState {
        val originalPrice = ObservableField<FormatText>()
        val hasPromoCode = ObservableBoolean(false)
        val discountLabel = ObservableField<FormatText>()
        val promoDiscount = ObservableField<FormatText>()
        val isOverpaid = ObservableBoolean(false)
        /**
         * Set only when isOverpaid is true.
         */
        val amountOverpaid = ObservableField<FormatText>()
        val isUnderpaid = ObservableBoolean(false)
        /**
         * Despite its name, it holds the excess charged over the discounted price and is set only
         * when isUnderpaid is true.
         */
        val overpaidAmount = ObservableField<FormatText>()
        val chargedAmount = ObservableField<FormatText>()
        val isTotalEditable = ObservableBoolean(false)
        val isRefundEditable = ObservableBoolean(false)
        val isRefundVisible = ObservableBoolean(false)
        val refundAmount = ObservableField<FormatText>()
        val feeAmount = ObservableField<FormatText>()
        val payoutAmount = ObservableField<FormatText>()
        val isInApp = ObservableBoolean()
    }
}
