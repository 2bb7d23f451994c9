/*
 * Bottom-sheet duration picker and the callback it reports to. The sheet seeds a small view model
 * from its minutes argument and keeps it in step with the selector widget. On OK it passes the
 * held minutes to the host found in onAttach; cancel closes without a callback. The view model's
 * flag drives the OK button through data binding.
 */
package durationpicker

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import app.base.BindingBottomSheet
import app.databinding2.DurationSelectorBinding
import lv.chi.spendo.business.R

/**
 * Receives the duration picked in [SelectDurationFragment]; implemented by the fragment (or
 * activity) that shows the picker.
 */
interface DurationListener {
    fun onDurationSelected(minutes: Int)
}

/**
 * Picks a duration in hours and quarter hours, starting from the given one.
 */
class SelectDurationFragment : BindingBottomSheet<DurationSelectorBinding>() {

    override val layoutId: Int = R.layout.select_duration_fragment

    private val viewModel = DurationSelectorViewModel()
    private lateinit var listener: DurationListener

    override fun onViewBound(binding: DurationSelectorBinding, savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        // Seeding goes through select so that OK's enabled state matches the start value. A
        // missing argument reads as 0, which leaves OK disabled.
        viewModel.select(requireArguments().getInt(ARG_MINUTES))
        binding.durationSelector.setCurrentDuration(viewModel.minutes)
        binding.durationSelector.setChangeListener(viewModel::select)
        binding.okButton.setOnClickListener {
            listener.onDurationSelected(viewModel.minutes)
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val host = parentFragment ?: activity
        // Parent fragment first, then the activity. A host implementing neither fails on attach
        // rather than on OK.
        listener = host as? DurationListener
            ?: throw ClassCastException("$host must implement ${DurationListener::class}")
    }

    /**
     * OK is enabled only for a duration longer than zero.
     */
    class DurationSelectorViewModel {
        val okEnabled = ObservableBoolean(false)
        var minutes = 0
            private set

        /**
         * Zero or a negative value disables OK. For example, 45 enables it and 0 disables it
         * again.
         */
        fun select(minutes: Int) {
            this.minutes = minutes
            okEnabled.set(minutes > 0)
        }
    }

    companion object {
        private const val ARG_MINUTES = "minutes"

        fun newInstance(minutes: Int) = SelectDurationFragment().apply {
            arguments = bundleOf(ARG_MINUTES to minutes)
        }
    }
}
