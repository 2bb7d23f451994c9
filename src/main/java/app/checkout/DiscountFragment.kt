/*
 * Shows a bottom sheet for entering a discount against a total in minor units, either as a money
 * amount or as a whole-number percentage. The text field and the percentEnabled flag live in one
 * observable state bound to the layout. Flipping the type toggle rewrites the current text into
 * the other form before updating the flag. Applying reads the same state, turns it into minor
 * units, passes it to the DiscountListener found in onAttach, and then dismisses.
 */
package app.checkout

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.base.BindingBottomSheet
import app.databinding2.AddDiscountBinding
import app.ui.util.runAfterLayout
import app.ui2.KeyboardHelper
import app.util.MoneyFormatter
import app.util.MoneyTextWatcher
import lv.chi.spendo.business.R
import kotlin.math.roundToInt

class DiscountFragment : BindingBottomSheet<AddDiscountBinding>() {

    private val total by lazy { requireArguments().getInt(KEY_TOTAL) }
    /**
     * 0 means no prefill; onViewBound only fills the field for a nonzero amount.
     */
    private val initialAmount by lazy { requireArguments().getInt(KEY_INITIAL_AMOUNT) }
    private val currency by lazy { requireArguments().getString(KEY_CURRENCY)!! }
    private lateinit var listener: DiscountListener
    override val layoutResId = R.layout.checkout_add_discount_fragment
    private val state = AddDiscountViewModel()
    private val formatter by lazy { MoneyFormatter(currency) }

    override fun onViewBound(binding: AddDiscountBinding, savedInstanceState: Bundle?) {
        binding.viewModel = state
        binding.okButton.setOnClickListener(::onApplyClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        val input = binding.titleInput
        // The lambda reads percentEnabled each time it is called, so the watcher sees the toggle's
        // current state rather than its state at setup.
        input.addTextChangedListener(MoneyTextWatcher(input, total, formatter) { state.percentEnabled.get() })
        binding.typeToggle.setOnCheckedChangeListener(::onPercentToggled)
        if (initialAmount != 0) {
            val initialInput = formatter.formatMinor(initialAmount)
            state.discountText.set(initialInput)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val target = parentFragment ?: activity
        listener = target as? DiscountListener
            ?: throw ClassCastException("$target must implement ${DiscountListener::class}")
    }

    override fun onResume() {
        super.onResume()
        binding?.titleInput?.let { input ->
            input.runAfterLayout(FocusDiscountInputAction(input))
        }
    }

    private fun onApplyClick(view: View) {
        listener.onDiscountSelected(computeDiscountAmount())
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The text is converted using the new toggle value before percentEnabled changes, so the
     * stored text and the flag agree once both sets finish.
     */
    private fun onPercentToggled(buttonView: CompoundButton, isPercent: Boolean) {
        val raw = state.discountText.get()
        val converted = convertInput(isPercent, raw)
        state.discountText.set(converted)
        state.percentEnabled.set(isPercent)
    }

    private fun convertInput(isPercent: Boolean, raw: String?): String? {
        return if (isPercent) {
            basisPointsToAmount(raw)
        } else {
            amountToBasisPoints(raw)
        }
    }

    private fun basisPointsToAmount(raw: String?): String? {
        // Null or non-integer text becomes 0, and 0 returns null, which clears the field.
        val percent = raw?.toIntOrNull() ?: 0
        if (percent == 0) return null
        // percent * total is Int multiplication before the float division; total is in minor units,
        // so for example 12 (percent) with total 2500 gives 3.0.
        val decimal = percent * total / 10_000f
        return formatter.formatAmount(decimal)
    }

    private fun amountToBasisPoints(raw: String?): String? {
        // Text that is null, or that fails to parse after normalizeDecimal, counts as 0, and 0
        // returns null to clear the field.
        val decimal = raw
            ?.let(formatter::normalizeDecimal)
            ?.toFloatOrNull()
            ?: 0f
        if (decimal == 0f) return null
        // The amount is in major and total in minor units, so for example 3.00 with total 2500 gives
        // 12 (percent).
        val percent = (decimal / total) * 10_000f
        // roundToInt rounds to the nearest whole number, so float error such as 11.9999 becomes
        // 12.
        return percent.roundToInt().toString()
    }

    private fun computeDiscountAmount(): Int {
        val raw = state.discountText.get()
        return if (state.percentEnabled.get()) {
            formatter.parseToMinorUnits(raw)
        } else {
            // For example, text 12 with a total of 2500 gives 12 * 2500 / 100 = 300; integer
            // division drops any remainder, and unparseable text gives 0.
            val percent = raw?.toIntOrNull() ?: 0
            (percent * total) / 100
        }
    }

    interface DiscountListener {
        fun onDiscountSelected(value: Int)
    }

    class AddDiscountViewModel {
        val discountText = ObservableField<String>("")
        /**
         * Starts true, so an apply before any toggle uses the parseToMinorUnits branch.
         */
        val percentEnabled = ObservableBoolean(true)
    }

    private class FocusDiscountInputAction(private val input: EditText) : Function0<Unit> {
        override fun invoke() {
            KeyboardHelper.showKeyboard(input)
            input.requestFocus()
        }
    }

    companion object {
        private const val KEY_TOTAL = "total"
        private const val KEY_INITIAL_AMOUNT = "initial_amount"
        private const val KEY_CURRENCY = "currency"

        /**
         * initialAmount is in minor units, as passed to formatMinor when prefilling.
         */
        fun newInstance(total: Int, initialAmount: Int, currency: String) = DiscountFragment().apply {
            arguments = bundleOf(KEY_TOTAL to total, KEY_INITIAL_AMOUNT to initialAmount, KEY_CURRENCY to currency)
        }
    }
}
