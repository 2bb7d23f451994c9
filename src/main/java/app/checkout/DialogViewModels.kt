/*
 * Shows a bottom sheet for editing a total held in minor currency units. newInstance packs the
 * total and currency into the arguments, onViewBound formats the total into the observable text
 * bound to the layout, and a money text watcher formats later edits. Confirming parses that text
 * back to minor units and passes it to the TotalListener found in onAttach, so attach must succeed
 * before any click.
 */
package app.checkout

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import app.base.BindingBottomSheet
import app.databinding2.DialogFormBindingBase
import app.ui.util.runAfterLayout
import app.ui2.KeyboardHelper
import app.util.MoneyFormatter
import app.util.MoneyTextWatcher
import lv.chi.spendo.business.R

class DialogViewModels : BindingBottomSheet<DialogFormBindingBase>() {

    /**
     * Bundle.getInt yields 0 if the key is missing, so a sheet built without newInstance starts at
     * zero.
     */
    private val total by lazy { requireArguments().getInt(KEY_TOTAL) }
    /**
     * Throws if no currency argument was supplied; the formatter depends on it.
     */
    private val currency by lazy { requireArguments().getString(KEY_CURRENCY)!! }
    private lateinit var listener: TotalListener
    override val layoutResId = R.layout.checkout_edit_total_fragment
    private val state = DialogViewModel()
    private val formatter by lazy { MoneyFormatter(currency) }

    override fun onViewBound(binding: DialogFormBindingBase, savedInstanceState: Bundle?) {
        binding.viewModel = state
        binding.secondaryButton.setOnClickListener(::onConfirmClick)
        binding.primaryButton.setOnClickListener(::onCancelClick)
        val input = binding.inputText
        // The lazy formatter is first read here, so the currency argument must already be set.
        input.addTextChangedListener(MoneyTextWatcher(input, moneyFormatter = formatter) { true })
        val initialText = formatter.formatMinor(total)
        state.totalInput.set(initialText)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val target = parentFragment ?: activity
        // Failing here surfaces a missing listener at attach time instead of on the first confirm.
        listener = target as? TotalListener
            ?: throw ClassCastException("$target must implement ${TotalListener::class}")
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard wait until layout has run; if there is no binding, nothing happens.
        binding?.inputText?.let { input ->
            input.runAfterLayout(FocusTotalInputAction(input))
        }
    }

    private fun onConfirmClick(view: View) {
        listener.onTotalConfirmed(computeTotalAmount())
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun computeTotalAmount(): Int {
        return formatter.parseToMinorUnits(state.totalInput.get())
    }

    interface TotalListener {
        fun onTotalConfirmed(value: Int)
    }

    class DialogViewModel {
        val totalInput = ObservableField<String>("")
    }

    private class FocusTotalInputAction(private val input: EditText) : Function0<Unit> {
        override fun invoke() {
            KeyboardHelper.showKeyboard(input)
            input.requestFocus()
        }
    }

    companion object {
        private const val KEY_TOTAL = "total"
        private const val KEY_CURRENCY = "currency"

        fun newInstance(total: Int, currency: String) = DialogViewModels().apply {
            arguments = bundleOf(KEY_TOTAL to total, KEY_CURRENCY to currency)
        }
    }
}
