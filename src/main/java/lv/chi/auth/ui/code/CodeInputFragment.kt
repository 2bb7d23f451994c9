/*
 * Shows the verification-code step of phone sign-in, driving a LoginStore seeded with the phone
 * code and number from the navigation arguments. A completed pin dispatches VerifyCode, and resend
 * dispatches RequestCode. Every emitted State is rendered in onStateChanged as the formatted
 * number, the busy flag, errors and any temporary code. Once the store reports whether the number
 * is already registered, a registered user completes through the host callback, while a new user
 * is navigated onward with the entered code. The keyboard is shown on resume and hidden on stop.
 */
package lv.chi.auth.ui.code

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.navArgs
import lv.chi.spendo.business.R.layout as LayoutIds
import lv.chi.spendo.business.R.string as StringIds
import app.binding.CodeInputBinding
import app.auth.AuthStateFactory
import app.auth.PhoneAuthCallback
import login.CodeInputArgs
import login.LoginStore
import app.util.FormatErrorText
import app.util.FormatText
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.BindingFragment
import app.format.FormatPhoneNumberUseCase
import app.ui.util.runAfterLayout
import app.ui2.KeyboardHelper as KeyboardUtils

class CodeInputFragment : BindingFragment<CodeInputBinding>() {
    override val layoutId = LayoutIds.fragment_code_input
    private val args by navArgs<CodeInputArgs>()
    private val viewModel by viewModel<LoginStore>()
    private val phoneFormatter by inject<FormatPhoneNumberUseCase>()
    private val state = CodeInputState()
    private lateinit var listener: PhoneAuthCallback

    override fun onViewBound(binding: CodeInputBinding, savedInstanceState: Bundle?) {
        binding.codeInputFragment = state
        binding.codeInputClose.setOnClickListener { onCloseClick() }
        // Button names differ from their actions: submitButton goes back to change the number, and
        // verifyButton requests a new code.
        binding.submitButton.setOnClickListener { onChangeNumberClick() }
        binding.verifyButton.setOnClickListener { onResendClick() }
        binding.pinInput.setOnPinEnteredListener(::onPinEntered)
        binding.codeInputClose.applyTopMargin()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener =
            activity as? PhoneAuthCallback ?: throw ClassCastException("$activity must implement ${PhoneAuthCallback::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda builds a State from the phone code and number in the navigation arguments.
        // The subscription is made once per fragment instance.
        viewModel.state { LoginStore.State(args.argPhoneCode, args.argPhone) }
            .subscribe(::onStateChanged)
            .bindUntilDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is requested only after the pin input has been laid out. The binding is
        // null-checked because no view may exist at this point.
        binding?.pinInput?.let { it.runAfterLayout { KeyboardUtils.showKeyboard(it) } }
        sharedViewModel.logScreen(requireActivity(), "CodeInput")
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    private fun onCloseClick() {
        listener.onCancelled()
    }

    private fun onChangeNumberClick() {
        sharedViewModel.logEvent("code_change_number_clicked")
        navigationListener.back()
    }

    private fun onResendClick() {
        sharedViewModel.logEvent("code_resend_clicked")
        viewModel.dispatch(LoginStore.Action.RequestCode)
    }

    private fun onPinEntered(cs: CharSequence) {
        viewModel.dispatch(LoginStore.Action.VerifyCode(cs.toString()))
    }

    /**
     * The primary text is rewritten on every emission. If the formatter returns null for the
     * number, the field is cleared.
     */
    private fun onStateChanged(state: LoginStore.State) {
        this.state.primaryError.set(
            phoneFormatter.formatPhoneNumber(state.phoneNumber)?.let { FormatText.TextArgText(StringIds.phone_number_template, it) }
        )
        this.state.busyFlag.set(state.loading)
        state.error?.let {
            // Any error clears the pin so the code can be typed again.
            binding?.pinInput?.setText(null)
            // A network error clears the inline message and offers a generic snackbar with retry.
            // Any other error shows its message inline, logs it, and dispatches Idle to the store.
            if (it.networkError) {
                this.state.secondaryError.set(null)
                showErrorSnackBar(FormatErrorText.generic()) { viewModel.retry() }
            } else {
                this.state.secondaryError.set(it.message)
                sharedViewModel.logEvent("code_incorrect_input")
                viewModel.dispatch(LoginStore.Action.Idle())
            }
        }
        // A state carrying tmpCode shows it in a long toast each time it is emitted.
        state.tmpCode?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
        state.alreadyRegistered?.let {
            // Registered users are logged in; new users continue with the entered code
            val code = if (it) {
                sharedViewModel.logEvent("login")
                listener.onCompleted()
                null
            } else state.code
            code?.let {
                navigationListener.navigate(
                    AuthStateFactory.verifyCode(state.phoneCode, state.phoneNumber, it)
                )
            }
        }
    }

    // Observable values bound to the code input layout
    class CodeInputState {
        /**
         * Holds the formatted phone number text, not an error, despite its name.
         */
        val primaryError = ObservableField<FormatText>()
        val busyFlag = ObservableBoolean()
        val secondaryError = ObservableField<FormatText>()
    }
}
