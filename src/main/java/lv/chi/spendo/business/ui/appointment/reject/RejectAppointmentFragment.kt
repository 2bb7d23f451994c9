/*
 * Screen where a business rejects an appointment with a written reason. In onCreate the view
 * model's redux-style store starts from the appointment id, slot flag and cancelFuture arguments.
 * Each state it emits drives going back, the submitting flag and error retries. The layout binds
 * to UiState: the comment field feeds submitEnabled, and the submit button dispatches a Reject
 * action carrying the current comment.
 */
package lv.chi.spendo.business.ui.appointment.reject

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.BindingFragment
import app.databinding2.RejectAppointmentBindingBase as RejectAppointmentBinding
import lv.chi.spendo.business.R
import databinding.rx.toFlowable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.reject.RejectAppointmentFragmentArgs
import app.reject.RejectAppointmentViewModel
import app.ui.util.highlightText
import app.ui2.SimpleTextWatcher

class RejectAppointmentFragment : BindingFragment<RejectAppointmentBinding>() {

    private val args: RejectAppointmentFragmentArgs by navArgs()
    private val viewModel: RejectAppointmentViewModel by viewModel()

    /**
     * Single holder bound to the layout and updated by both the store subscription and the comment
     * subscription.
     */
    private val uiState = UiState()

    override val layoutResId: Int get() {
        return R.layout.reject_appointment_fragment
    }

    override fun onViewBound(binding: RejectAppointmentBinding, savedInstanceState: Bundle?) {
        binding.viewModel = uiState
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = getString(R.string.appointment_business_status_rejecting)
        // Any text change marks the form dirty; onViewCreated clears this again after its own
        // prefill.
        binding.reasonInput.addTextChangedListener(SimpleTextWatcher(afterTextChangedCallback = {
            uiState.dirty.set(true)
        }))
        // When a fee argument is present, the warning shows the formatted message with the fee
        // text highlighted inside it; otherwise the warning view is removed from the layout.
        val cancelFuture = args.fee
        if (cancelFuture != null) {
            val futureFormatted = SpannableString(
                getString(
                    R.string.appointment_cancellation_warning_format,
                    cancelFuture
                )
            )
            binding.rejectionWarning.text = futureFormatted.highlightText(cancelFuture)
        } else {
            binding.rejectionWarning.visibility = View.GONE
        }
        binding.submitButton.setOnClickListener(this::onRejectClicked)
    }

    private fun onRejectClicked(view: View) {
        // A null comment is sent as an empty string, so the action always carries a non-null
        // reason.
        viewModel.dispatch(RejectAppointmentViewModel.Action.Reject(uiState.comment.get().orEmpty()))
    }

    private fun onStateChanged(state: RejectAppointmentViewModel.State) {
        // Goes back once the store reports the rejection as done; the loading and error fields of
        // the same state are still applied afterwards.
        if (state.rejected) {
            navigationListener.back()
        }
        uiState.submitting.set(state.loading)
        val error = state.error
        if (error != null) {
            // Retry in the snackbar replays the last dispatched action, for example the same
            // Reject with the same comment.
            showErrorSnackBar(error) { viewModel.replayLastAction() }
        }
    }

    private fun onCommentUpdated(comment: ObservableField<String>) {
        // Submit is enabled only for a comment with non-whitespace text: "   " or null disables
        // it, while "Sick" enables it.
        uiState.submitEnabled.set(!comment.get().isNullOrBlank())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial state is built from the navigation args, and the subscription is disposed
        // when the fragment is destroyed.
        bindUntilDestroy(viewModel.reduxStore { RejectAppointmentViewModel.State(args.id, args.isSlot, args.cancelFuture) }.subscribe(this::onStateChanged))
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "AppointmentReject")
    }

    override fun onStart() {
        super.onStart()
        // Keeps submitEnabled in step with every change of uiState.comment.
        bindUntilDestroy(uiState.comment.toFlowable().subscribe(this::onCommentUpdated))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefill the reason with the appointment's date and time, cursor at the end
        val binding = requireBinding()
        binding.reasonInput.run {
            val defaultComment = getString(R.string.appointment_reject_reason, args.date, args.time)
            // The observable gets the prefill before setText. setText fires the text watcher,
            // which is why dirty is reset to false only after it.
            uiState.comment.set(defaultComment)
            setText(defaultComment)
            uiState.dirty.set(false)
            setSelection(text?.length ?: 0)
            requestFocus()
        }
    }

    class UiState {
        val submitting = ObservableBoolean(false)
        val submitEnabled = ObservableBoolean(false)
        val dirty = ObservableBoolean(false)
        val comment = ObservableField<String>()
    }

}
