/*
 * Collects a first name and an optional last name and submits them to RegistrationViewModel as a
 * Register action. The navigation arguments (phone code, phone and code) seed the view model's
 * starting state when the fragment is created. The fragment then renders that state's loading and
 * error into NameUiState, which the layout binds to. The first-name field is validated locally
 * while the fragment is started. A state that allows proceeding logs sign_up and navigates to the
 * reset auth state.
 */
package lv.chi.auth.ui.name

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.navArgs
import app.auth.AuthStateFactory
import app.auth.PhoneAuthCallback
import app.base.BindingFragment
import app.binding.NameInputBinding
import lv.chi.spendo.business.R.layout as LayoutIds
import lv.chi.spendo.business.R.string as StringIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import registration.NameInputFragmentArgs
import registration.RegistrationViewModel
import registration.RegistrationViewModel.Action
import registration.RegistrationViewModel.State
import databinding.rx.toFlowable
import app.ui2.KeyboardHelper as UiUtils
import app.util.FormatText

class NameInputFragment : BindingFragment<NameInputBinding>() {

    override val layoutId = LayoutIds.fragment_name_input

    private val viewModel: RegistrationViewModel by viewModel()

    private val navArgs: NameInputFragmentArgs by navArgs()

    /**
     * Set in onAttach; because it is lateinit, reading it before attachment throws.
     */
    lateinit var listener: PhoneAuthCallback

    private val uiState = NameUiState()

    override fun onViewBound(binding: NameInputBinding, savedInstanceState: Bundle?) {
        binding.viewModel = uiState
        binding.submitButton.setOnClickListener(::onConfirmClick)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PhoneAuthCallback; any other host fails here with
        // ClassCastException at attach time.
        listener = activity as? PhoneAuthCallback
            ?: throw ClassCastException("$activity must implement ${PhoneAuthCallback::class}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda builds the starting State from the three navigation arguments, so the
        // navigation graph has to supply all of them.
        viewModel.stateWith {
            State(navArgs.argPhoneCode, navArgs.argPhone, navArgs.argCode)
        }
            .subscribe(::observeState)
            .untilDestroy()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(requireActivity(), "NameInput")
    }

    override fun onStart() {
        super.onStart()
        uiState.firstName.toFlowable().subscribe(::validateFirstName).bindUntilStop()
    }

    override fun onStop() {
        super.onStop()
        UiUtils.hideKeyboard(requireActivity())
    }

    private fun onConfirmClick(view: View) {
        val firstName = uiState.firstName.get()
        val lastName = uiState.lastName.get()

        // A null or blank first name sends nothing. A null last name becomes an empty string,
        // while a blank one is sent unchanged; for example, "  " is sent as-is but logged as
        // has_last_name false.
        if (!firstName.isNullOrBlank()) {
            sharedViewModel.logEventWithParams("name_submitted",
                "has_last_name" to !lastName.isNullOrBlank()
            )
            viewModel.input(Action.Register(firstName, lastName ?: ""))
        }
    }

    private fun observeState(state: State) {
        state.error?.also {
            // The snackbar's retry replays the last action sent, normally the Register with the
            // names as they were then.
            showErrorSnackBar(it) { viewModel.replayLastAction() }
            uiState.error.set(it.message)
        }

        uiState.loading.set(state.loading)

        // canProceed is the only state that navigates; every other state just updates loading and
        // error.
        when {
            state.canProceed -> {
                sharedViewModel.logEvent("sign_up")
                navigationListener.navigate(AuthStateFactory.createResetState())
            }
        }
    }

    private fun validateFirstName(firstName: ObservableField<String>) {
        // Examples: null gives invalid with no message, "" gives invalid with the required-name
        // message, and " Ann" gives valid and clears the message.
        val nameValid = !firstName.get().isNullOrBlank()
        uiState.nameValid.set(nameValid)
        // An untouched field shows no message; one emptied by the user says the first name is needed.
        uiState.error.set(if (nameValid || firstName.get() == null) null else FormatText.Res(StringIds.name_error_required))
    }

    class NameUiState {

        val loading = ObservableBoolean(false)

        val error = ObservableField<FormatText>()

        val firstName = ObservableField<String>()

        val lastName = ObservableField<String>()

        val nameValid = ObservableBoolean()
    }
}
