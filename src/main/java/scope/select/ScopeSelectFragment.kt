/*
 * Bottom sheet offering two scope options, all or only one, plus cancel, and reporting the chosen
 * option to the parent fragment or activity. onAttach must resolve the listener before any click
 * uses it. A choice notifies the listener and then dismisses the sheet, while cancel only
 * dismisses it.
 */
package scope.select

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.ScopeActionBaseBinding
import lv.chi.spendo.business.R

class ScopeSelectFragment : BaseBindingFragment<ScopeActionBaseBinding>() {

    override val layoutId: Int = R.layout.scope_select_fragment

    private lateinit var listener: ScopeSelectListener

    /**
     * No title is set here, so the title view keeps whatever text the layout gives it.
     */
    override fun onViewBound(binding: ScopeActionBaseBinding, bundle: Bundle?) {
        binding.scopeActionAll.setOnClickListener(this::onAllClicked)
        binding.scopeActionOnlyOne.setOnClickListener(this::onOnlyOneClicked)
        binding.scopeActionCancel.setOnClickListener(this::onCancelClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the parent fragment, or the activity when there is no parent fragment.
        val host = parentFragment ?: activity
        // Throws while the sheet is attaching when neither host implements ScopeSelectListener,
        // including when both are null.
        listener = host as? ScopeSelectListener ?: throw ClassCastException("$host must implement ${ScopeSelectListener::class}")
    }

    private fun onAllClicked(view: View) {
        listener.onScopeSelected(ScopeSelectFragment.ScopeOption.All)
        (this).dismiss()
    }

    private fun onOnlyOneClicked(view: View) {
        listener.onScopeSelected(ScopeSelectFragment.ScopeOption.OnlyOne)
        (this).dismiss()
    }

    /**
     * Dismisses without a callback, so the host learns nothing about cancellation.
     */
    private fun onCancelClicked(view: View) {
        (this).dismiss()
    }

    enum class ScopeOption {
        OnlyOne, All
    }

    interface ScopeSelectListener {
        fun onScopeSelected(option: ScopeSelectFragment.ScopeOption)
    }
}
