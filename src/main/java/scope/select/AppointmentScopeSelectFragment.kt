/*
 * Bottom sheet that asks whether an appointment update applies to all appointments or only one,
 * and reports the choice to its host. onAttach finds the listener before any click can use the
 * lateinit field. Each choice button notifies the listener and then dismisses the sheet, while
 * cancel only dismisses it.
 */
package scope.select

import android.content.Context
import android.os.Bundle
import android.view.View
import app.base.BindingBottomSheet as BaseBindingFragment
import app.databinding2.ScopeActionBaseBinding
import lv.chi.spendo.business.R

class AppointmentScopeSelectFragment : BaseBindingFragment<ScopeActionBaseBinding>() {

    override val layoutId: Int = R.layout.scope_select_fragment

    private lateinit var listener: AppointmentScopeSelectListener

    override fun onViewBound(binding: ScopeActionBaseBinding, bundle: Bundle?) {
        binding.scopeActionTitle.setText(R.string.appointment_business_update_scope_title)
        binding.scopeActionAll.setOnClickListener(this::onAllClicked)
        binding.scopeActionOnlyOne.setOnClickListener(this::onOnlyOneClicked)
        binding.scopeActionCancel.setOnClickListener(this::onCancelClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the parent fragment, or the activity when there is no parent fragment.
        val host = parentFragment ?: activity
        // If both parentFragment and activity are null, the message reads "null must implement …"
        // and attaching fails.
        listener = host as? AppointmentScopeSelectListener ?: throw ClassCastException("$host must implement ${AppointmentScopeSelectListener::class}")
    }

    private fun onAllClicked(view: View) {
        // The listener is called before dismiss, so the host gets the choice while the sheet is
        // still attached.
        listener.onAppointmentScopeSelected(AppointmentScopeOption.All)
        (this).dismiss()
    }

    private fun onOnlyOneClicked(view: View) {
        listener.onAppointmentScopeSelected(AppointmentScopeOption.OnlyOne)
        (this).dismiss()
    }

    /**
     * Cancel does not notify the listener, so the host gets no callback for it.
     */
    private fun onCancelClicked(view: View) {
        (this).dismiss()
    }

    enum class AppointmentScopeOption {
        OnlyOne, All
    }

    interface AppointmentScopeSelectListener {
        fun onAppointmentScopeSelected(option: AppointmentScopeOption)
    }
}
