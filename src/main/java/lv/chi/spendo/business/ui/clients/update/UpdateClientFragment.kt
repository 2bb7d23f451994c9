/*
 * Edits an existing client, or creates a new one when the clientId navigation argument is null.
 * The store emits states, and one subscriber copies them into the observable fields of
 * UpdateClientState that the layout binds to. It also keeps the last applied state in shown, so
 * client info and phone overwrite the fields only when they change. Country, birthday and save
 * actions each send the current field values to the store, and a saved state navigates back. While
 * started, the save button is enabled from the first name and loading flag, and editing the phone
 * clears its error.
 */
package lv.chi.spendo.business.ui.clients.update

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.navArgs
import app.base.BindingFragment
import app.client.ClientEditStore
import client.AddNewClientFragmentArgs as UpdateClientArgs
import app.country.Country
import app.countrycodes.CountryCodePicker
import app.databinding2.UpdateClientBindingBase
import app.navigation.NavDestination
import app.navigation.NavigationListener
import databinding.rx.toFlowable
import app.time.DateFormatter
import app.ui2.KeyboardHelper
import app.util.FormatText
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.textfield.TextInputEditText
import lv.chi.spendo.business.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import io.reactivex.Flowable
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Instant

class UpdateClientFragment : BindingFragment<UpdateClientBindingBase>(),
    CountryCodePicker.CountrySelectionListener,
    NavigationListener {

    /**
     * Holds the fields the layout binds to. The text fields are also read back as the values sent
     * with every country, birthday and save action.
     */
    class UpdateClientState {
        val birthdayField = ObservableField<String?>()
        val countryField = ObservableField<String?>()
        val emailField = ObservableField<String?>()
        val lastNameField = ObservableField<String?>()
        val loadingState = ObservableBoolean()
        val firstNameField = ObservableField<String?>()
        val noteField = ObservableField<String?>()
        val phoneErrorField = ObservableField<FormatText?>()
        val phoneField = ObservableField<String?>()
        val enabledState = ObservableBoolean()
    }

    /**
     * The watcher is kept so it can be removed before a new one is added. Without that, each store
     * emission would stack another formatter on the same input.
     */
    private var phoneWatcher: PhoneNumberFormattingTextWatcher? = null
    /**
     * This is the last state the subscriber fully applied. It is null until the first emission, so
     * the first non-null client info and phone are always applied. After that, later ones are
     * applied only when they differ from this.
     */
    private var shown: ClientEditStore.State? = null
    /**
     * This is assigned in onCreate before the store subscription is made, and that subscriber uses
     * it to format birthdays.
     */
    private lateinit var birthdayFormatter: DateTimeFormatter
    override val layoutId: Int = R.layout.update_client_fragment
    private val viewModelLazy = navArgs<UpdateClientArgs>()
    /**
     * Each read goes through the navArgs lazy, so the arguments are parsed on first use and reused
     * after that.
     */
    private val viewModelArgs: UpdateClientArgs
        get() = viewModelLazy.value
    private val state = UpdateClientState()
    private val viewModel: ClientEditStore by viewModel()
    private val service by inject<DateFormatter>()

    override val layoutResId: Int get() {
        return layoutId
    }

    /**
     * This runs on every store emission with the current ISO code, so phone formatting follows the
     * country that is currently selected.
     */
    private fun setPhoneWatcher(text: TextInputEditText, country: String?) {
        phoneWatcher?.let { text.removeTextChangedListener(it) }
        phoneWatcher = PhoneNumberFormattingTextWatcher(country)
        text.addTextChangedListener(phoneWatcher)
    }

    override fun onViewBound(binding: UpdateClientBindingBase, savedInstanceState: Bundle?) {
        binding.fragment = state
        binding.notesInput.setOnClickListener(::onCountryPickerClick)
        // A null clientId means a new client, so the "add" title is used. Any id gives the edit
        // title.
        binding.toolbar.setTitle(
            if (viewModelArgs.clientId == null) {
                R.string.add_new_client_toolbar_title
            } else {
                R.string.client_profile_edit_toolbar_title
            }
        )
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.firstNameLayout.setOnClickListener(::onBirthdayLayoutClick)
        binding.firstNameInput.setOnClickListener(::onBirthdayInputClick)
        binding.saveButton.setOnClickListener(::onSaveClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        birthdayFormatter = service.localizedDateFormatter()
        // clientId may be null here. In that case nothing is loaded, because the Loading dispatch
        // at the end of onCreate is skipped.
        viewModel.reduxStore {
            ClientEditStore.State(clientId = viewModelArgs.clientId)
        }.subscribe { clientState ->
            if (clientState.saved) {
                navigationListener.back()
                return@subscribe
            }

            state.loadingState.set(clientState.loading)
            // For example, prefix 44 gives the flag emoji followed by " +44".
            state.countryField.set("${clientState.countryEmoji} +${clientState.countryPrefix}")
            // Client info is applied when the store brings a new one, so values typed since then
            // stay when the store emits for other reasons.
            clientState.clientInfo?.takeIf { it != shown?.clientInfo }?.let {
                state.firstNameField.set(it.firstName)
                state.lastNameField.set(it.lastName)
                state.emailField.set(it.email)
                state.noteField.set(it.note)
                // The stored birthday is parsed in UTC and only its date part is formatted, so the
                // local time zone cannot move it to another day.
                it.birthday?.let { birthday ->
                    state.birthdayField.set(
                        birthdayFormatter.format(service.parseInZone(birthday, ZoneOffset.UTC).toLocalDate())
                    )
                }
            }

            // The phone is applied only when it differs from the last applied one, so typing is
            // not overwritten by unrelated emissions.
            clientState.phoneNumber?.takeIf { it != shown?.phoneNumber }?.let(state.phoneField::set)
            // This is applied on every emission that carries a birthday. It runs after the client
            // info block, so it replaces the birthday taken from client info.
            clientState.birthday?.let { birthday ->
                state.birthdayField.set(
                    birthdayFormatter.format(service.parseInZone(birthday, ZoneOffset.UTC).toLocalDate())
                )
            }

            // binding is null while no view exists, for example when the store emits before
            // onViewBound. In that case no watcher is set.
            binding?.companyInput?.let { phoneInput ->
                setPhoneWatcher(phoneInput, clientState.countryIso)
            }
            state.phoneErrorField.set(clientState.phoneError)

            // The snackbar's retry replays the store's last action. A snackbar is shown on each
            // emission that still carries an error.
            clientState.error?.let { errorText ->
                showErrorSnackBar(errorText) {
                    viewModel.replayLastAction()
                }
            }
            // This is updated last, so the comparisons above always see the previously applied
            // state.
            shown = clientState
        }.bindUntilDestroy()
        // Only an existing client is loaded. A new client starts from the store's initial state.
        viewModelArgs.clientId?.let { viewModel.dispatch(ClientEditStore.Action.Loading) }
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.logScreen(
            requireActivity(),
            if (viewModelArgs.clientId == null) "NewClient" else "ClientEdit"
        )
    }

    override fun onStart() {
        super.onStart()
        // Save is enabled only when the first name is not blank and nothing is loading. For
        // example, a name of "  " with loading false gives false, and "Ann" with loading true also
        // gives false. Both subscriptions are disposed at stop and created again on the next
        // start.
        Flowable.combineLatest(
            state.firstNameField.toFlowable().map { textOrEmpty(it) },
            state.loadingState.toFlowable().map { booleanValueOf(it) }
        ) { name, loading ->
            name.isNotBlank() && !loading
        }.subscribe(::updateEnabledState).bindUntilStop()
        // Any emission from the phone field clears the phone error, including the one made when
        // the subscription starts.
        state.phoneField.toFlowable().subscribe(::clearPhoneErrorField).bindUntilStop()
        viewModel.dispatch(ClientEditStore.Action.Dismiss)
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden whenever the screen stops, so it does not stay open over the next
        // screen.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    override fun openLink(link: String) {
        navigationListener.openLink(link)
    }

    override fun onCountrySelected(country: Country) {
        // The current form values are sent along with the new country, with a null first name
        // passed as an empty string.
        viewModel.dispatch(
            ClientEditStore.Action.UpdateCountryCode(
                country.flag,
                country.phoneCode,
                country.isoCode,
                state.firstNameField.get() ?: "",
                state.lastNameField.get(),
                state.phoneField.get(),
                state.emailField.get(),
                state.noteField.get()
            )
        )
    }

    override fun back() {
        navigationListener.back()
    }

    override fun navigate(destination: NavDestination) {
        navigationListener.navigate(destination)
    }

    private fun onBirthdaySelected(selectedMillis: Long) {
        // MaterialDatePicker gives the chosen day as UTC milliseconds. Converting them in UTC
        // keeps that day, whereas converting in a zone behind UTC would give the day before.
        val localDate = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(selectedMillis),
            ZoneOffset.UTC
        ).toLocalDate()
        // The field shows the chosen date at once, before the store answers the dispatch below.
        state.birthdayField.set(birthdayFormatter.format(localDate))

        viewModel.dispatch(
            ClientEditStore.Action.UpdateBirthday(
                localDate,
                state.firstNameField.get() ?: "",
                state.lastNameField.get(),
                state.phoneField.get(),
                state.emailField.get(),
                state.noteField.get()
            )
        )
    }

    /**
     * The parameter is not used. The error is cleared whatever the phone value is.
     */
    private fun clearPhoneErrorField(it: ObservableField<String?>) {
        state.phoneErrorField.set(null)
    }

    private fun showBirthdayPicker() {
        // The picker opens on today's date, and DateValidatorPointBackward.now() disables every
        // later date.
        val datePicker = com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker()
            .setSelection(com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds())
            .setTitleText("")
            .setCalendarConstraints(
                com.google.android.material.datepicker.CalendarConstraints.Builder()
                    .setValidator(DateValidatorPointBackward.now())
                    .build()
            )
            .build()
        // Only a confirmed choice updates the birthday. Dismissing the picker leaves the birthday
        // as it was.
        datePicker.addOnPositiveButtonClickListener { selectedMillis ->
            onBirthdaySelected(selectedMillis)
        }
        datePicker.show(childFragmentManager, "date_select")
    }

    private fun textOrEmpty(it: ObservableField<String?>): String {
        return it.get() ?: ""
    }

    private fun booleanValueOf(it: ObservableBoolean): Boolean {
        return it.get()
    }

    private fun updateEnabledState(enabled: Boolean) {
        state.enabledState.set(enabled)
    }

    private fun onCountryPickerClick(view: View) {
        CountryCodePicker.showDialog(
            childFragmentManager,
            R.style.SpendoCountryCodePicker
        )
    }

    private fun onSaveClick(view: View) {
        viewModel.dispatch(
            ClientEditStore.Action.Save(
                requireNotNull(state.firstNameField.get()),
                state.lastNameField.get(),
                state.phoneField.get(),
                state.emailField.get(),
                state.noteField.get()
            )
        )
    }

    private fun onBirthdayInputClick(view: View) {
        showBirthdayPicker()
    }

    private fun onBirthdayLayoutClick(view: View) {
        showBirthdayPicker()
    }

    private fun onBackClicked(view: View) {
        navigationListener.back()
    }
}
