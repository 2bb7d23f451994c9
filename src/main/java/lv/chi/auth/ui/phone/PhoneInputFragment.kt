/*
 * Collects a phone number for sign-in and shows the state of a PhoneAuthViewModel. The view
 * model's state stream, subscribed in onCreate, drives the observable PhoneInputState that the
 * layout binds to, and it also rebuilds the number formatter for the chosen country, shows errors
 * and toasts, and navigates once a number has been used. User actions flow the other way as
 * dispatched actions: country picks, submit and error dismissal. Closing is reported to the host
 * activity, which must implement PhoneAuthCallback.
 */
package lv.chi.auth.ui.phone

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import lv.chi.spendo.business.R
import app.base.BindingFragment
import com.google.android.material.textfield.TextInputEditText
import app.country.Country
import app.binding.PhoneInputBinding
import lv.chi.spendo.business.R.style.SpendoCountryCodePicker as CountryExtras
import app.auth.AuthStateFactory
import app.auth.PhoneAuthCallback
import app.util.FormatText
import app.navigation.NavDestination
import app.navigation.NavigationListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.countrycodes.CountryCodePicker
import app.ui2.KeyboardHelper as KeyboardUtils
import app.ui2.SimpleTextWatcher
import auth.phone.PhoneAuthViewModel

class PhoneInputFragment : BindingFragment<PhoneInputBinding>(), NavigationListener,
    CountryCodePicker.CountrySelectionListener {

    override val layoutResId: Int = R.layout.fragment_phone_input

    private val vm: PhoneAuthViewModel by viewModel()

    private val state = PhoneInputState()

    private lateinit var listener: PhoneAuthCallback

    private var phoneFormatter: PhoneNumberFormattingTextWatcher? = null


    override fun onViewBound(binding: PhoneInputBinding, savedInstanceState: Bundle?) {
        binding.viewModel = state
        binding.phoneEdit.setOnClickListener(this::onChangeCountryClick)
        // hasInput only tracks whether codeEdit holds any non-blank text, so a single space leaves
        // it false.
        binding.codeEdit.addTextChangedListener(SimpleTextWatcher(onTextChangedCallback = { chars: CharSequence, _: Int, _: Int, _: Int ->
            state.hasInput.set(chars.isNotBlank())
        }))

        binding.progressButton.setOnClickListener { onSubmitClick(binding, it) }
        binding.numberInputClose.setOnClickListener { onCloseClick(it) }

        binding.numberInputClose.applyTopMargin()
    }


    private fun onChangeCountryClick(view: View) {
        CountryCodePicker.showDialog(
            childFragmentManager,
            CountryExtras
        )
    }

    private fun onSubmitClick(binding: PhoneInputBinding, view: View) {
        // normalizeNumber strips formatting, so "(555) 123-4567" is sent as "5551234567".
        val number = PhoneNumberUtils.normalizeNumber(binding.codeEdit.text.toString())
        vm.dispatch(PhoneAuthViewModel.Action.SendCode(number))
    }

    private fun onCloseClick(view: View) {
        listener.onCancelled()
    }


    private fun onStateChanged(state: PhoneAuthViewModel.State) {
        // The snackbar is shown on every emitted state that carries an error, and its action asks
        // the view model to retry.
        state.error?.let { showErrorSnackBar(it) { vm.retry() } }
        // With a prefix of 44, the label reads as the flag emoji followed by " +44".
        this.state.dialCode.set("${state.countryEmoji} +${state.countryPrefix}")


        // recreate phone formatter
        bindingOrNull?.codeEdit?.let {
            // The state subscription starts in onCreate, before any view exists, so early states
            // find no binding and skip attaching a formatter.
            attachPhoneFormatter(it, state.countryIso)
        }

        this.state.loading.set(state.loading)
        this.state.error.set(state.error?.message)

        state.tmpMsg?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG)
                .show()
        }

        state.numberUsed?.let {
            navigationListener.navigate(AuthStateFactory.requestCode(state.countryIso, it))
        }
    }

    private fun attachPhoneFormatter(target: TextInputEditText, iso: String) {
        // The old watcher is removed first, so each new country leaves exactly one formatter on
        // the field instead of stacking several that all reformat the same text.
        phoneFormatter?.let(target::removeTextChangedListener)
        phoneFormatter = PhoneNumberFormattingTextWatcher(iso)
        target.addTextChangedListener(phoneFormatter)
    }


    override fun back() {
        navigationListener.back()
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This fails fast at attach time, because the close button relies on listener being set.
        listener = (activity as? PhoneAuthCallback)
            ?: throw ClassCastException(
                "$activity must implement ${PhoneAuthCallback::class}"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.state().subscribe { onStateChanged(it) }.bindUntilDestroy()
    }

    /**
     * These are the fields the layout binds to through binding.viewModel; they are filled only
     * from onStateChanged and the codeEdit watcher.
     */
    class PhoneInputState {
        val loading = ObservableBoolean()
        val hasInput = ObservableBoolean(false)

        val error = ObservableField<FormatText>()
        val dialCode = ObservableField<String>()
    }

    override fun onResume() {
        super.onResume()
        // Clears any error left from earlier, so returning to the screen does not show it again.
        vm.dispatch(PhoneAuthViewModel.Action.DismissError)
        sharedViewModel.logScreen(requireActivity(), "PhoneInput")
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called on every view creation; whether repeated calls restart anything depends on the
        // view model.
        vm.ensureStarted()
    }

    override fun openLink(link: String) {
        navigationListener.openLink(link)
    }

    /**
     * This is the picker dialog's callback; the resulting state updates the dial code label and
     * the formatter's country.
     */
    override fun onCountrySelected(country: Country) {
        sharedViewModel.logEvent("phone_changed_country")
        vm.dispatch(
            PhoneAuthViewModel.Action.SetCountryCode(
                country.flag,
                country.phoneCode,
                country.isoCode
            )
        )
    }
}
