/*
 * Collects an email address, checks it locally as the user types, and sends save or skip requests
 * to the view model as actions. Clicks and back presses go in as actions or fragment results.
 * State updates come back through observeState into EmailUiState, which the layout binds to. Once
 * the state allows proceeding, the fragment posts a result saying whether an email was saved. It
 * then either pops back or navigates to a fresh idle auth state, depending on the pop-back
 * argument.
 */
package lv.chi.auth.ui.email

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.setFragmentResult
import app.auth.AuthStateFactory
import app.base.BindingFragment
import app.binding.EmailInputBinding
import email.EmailSaveStore as EmailViewModel
import email.EmailSaveStore.Action
import email.EmailSaveStore.State
import lv.chi.spendo.business.R.layout as LayoutIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.rx.toFlowable
import app.ui2.KeyboardHelper as UiUtils
import app.util.FormatText

class EmailInputFragment : BindingFragment<EmailInputBinding>() {

    override val layoutId = LayoutIds.fragment_email_input

    private val viewModel: EmailViewModel by viewModel()

    /**
     * Holds the observable fields the layout binds to. observeState writes loading and error into
     * it, and validateEmail writes emailValid.
     */
    private val uiState = EmailUiState()

    /**
     * True only when the arguments hold ARG_POP_BACK set to true; missing arguments or a missing
     * key give false. It is read lazily, so the arguments must be in place before onViewBound
     * first reads it.
     */
    private val popOnProceed by lazy { arguments?.getBoolean(ARG_POP_BACK) == true }

    override fun onViewBound(binding: EmailInputBinding, savedInstanceState: Bundle?) {
        binding.emailInputFragment = uiState

        binding.emailInputSkip.apply {
            // In pop-back mode the skip button is hidden.
            visibility = if (popOnProceed) View.GONE else View.VISIBLE
            setOnClickListener(::onSkipClick)
        }
        binding.submitButton.setOnClickListener(::onProceedClick)

        // The fragment is the lifecycle owner, so this callback is active only while the fragment
        // is started and is removed when it is destroyed. A back press reports false before
        // leaving, so the caller gets a result on this path too.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            setEmailSavedResult(false)
            navigationListener.back()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state().subscribe(::observeState).untilDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "Email")
        sharedViewModel.logEvent("email_open")
    }

    override fun onStart() {
        super.onStart()
        // The watcher is set up on every start, and each change to the email text re-runs
        // validateEmail.
        uiState.email.toFlowable().subscribe(::validateEmail).bindUntilStop()
    }

    override fun onStop() {
        super.onStop()
        UiUtils.hideKeyboard(requireActivity())
    }

    private fun onProceedClick(view: View) {
        val email = uiState.email.get()
        // Null or blank text sends nothing. Any other text is passed exactly as typed, with no
        // trimming and no repeat of the '@' check.
        if (!email.isNullOrBlank()) {
            viewModel.input(Action.SaveEmail(email))
        }
    }

    private fun onSkipClick(view: View) {
        viewModel.input(Action.Proceed)
    }

    private fun observeState(state: State) {
        state.error?.also {
            // The snackbar's retry replays whichever action last reached the view model, which may
            // be SaveEmail or Proceed.
            showErrorSnackBar(it) { viewModel.replayLastAction() }
            uiState.error.set(it.message)
        }

        uiState.loading.set(state.loading)

        // canProceed triggers navigation, while saved is what the caller receives as the result.
        if (state.canProceed) {
            setEmailSavedResult(state.saved)
            sharedViewModel.logEvent("email_saved")
            // In pop-back mode the calling screen is shown again instead of moving on to the idle
            // state.
            if (popOnProceed) navigationListener.back()
            else navigationListener.navigate(AuthStateFactory.createIdleState())
        }
    }

    private fun validateEmail(email: ObservableField<String>) {
        val emailText = email.get()

        // Only null, blank and the presence of '@' are tested. For example, "a@b" and even "@"
        // pass, while "ab" and "   " fail.
        val emailValid = !emailText.isNullOrBlank()
                && emailText.contains('@')

        uiState.emailValid.set(emailValid)
    }

    // Tells the calling screen whether an email was saved
    private fun setEmailSavedResult(saved: Boolean) {
        // The listening screen must use the same request key and bundle key. A later call made
        // before the result is consumed replaces the earlier one.
        setFragmentResult("email_fragment_email_saved", bundleOf("email_saved" to saved))
    }

    class EmailUiState {

        val loading = ObservableBoolean(false)

        val error = ObservableField<FormatText>()

        val email = ObservableField<String>()

        val emailValid = ObservableBoolean()
    }

    companion object {

        /**
         * Argument key read by popOnProceed; callers put a boolean under it.
         */
        const val ARG_POP_BACK = "emailInput_popOnProceed"
    }
}
