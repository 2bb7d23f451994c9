/*
 * Runs a create-or-edit client screen as a Redux-style store, where each action type is routed to
 * an epic that runs on the IO scheduler and emits further actions. For an existing client, Init
 * leads to a fetch by clientId, and the fetched details are emitted as LoadCountry and Client.
 * Save checks the phone number against the selected country, then emits Create when there is no
 * clientId or Edit when there is one. State is written to and read back from a bundle field by
 * field, with each field keyed by its property name. Subclasses supply the country detector.
 */
package app.client

import app.company.ClientDetails
import app.country.Country
import app.util.FormatErrorText
import app.util.FormatText.NoArgText
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import lv.chi.spendo.business.R.string as ErrorStrings
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import app.base.ReduxViewModel
import timber.log.Timber
import app.client2.ClientDetailsFetcher
import app.client2.CreateClientUseCase
import app.analytics.AnalyticsTracker

/**
 * Action.Init() is handed to the base class as the starting action. Subclasses must provide
 * countryDetector.
 */
abstract class ClientEditStore :
    ReduxViewModel<ClientEditStore.Action, ClientEditStore.State>(Action.Init()) {

    private val createClientUseCase: CreateClientUseCase by inject()

    internal val editClientUseCase: EditClientUseCase by inject()

    private val getClientDetailsUseCase: ClientDetailsFetcher by inject()

    internal val normalizePhoneNumberUseCase: NormalizePhoneNumberUseCase by inject()

    private val formatPhoneNumberUseCase: FormatPhoneNumberUseCase by inject()

    internal val tracker: AnalyticsTracker by inject()

    /**
     * Only detectCountry uses this detector, and each Country it yields becomes a SetCountryCode
     * action.
     */
    protected abstract val countryDetector: CountryDetector

    /**
     * Keys come from State property names, so renaming a property changes its key and the old
     * saved value is no longer read. Reading with "== true" turns a missing boolean key into
     * false.
     */
    override fun createStateBundler(): StateBundler<State> = StateBundler(
        { state ->
            putNullableString(State::countryEmoji.name, state.countryEmoji)
            putNullableString(State::countryPrefix.name, state.countryPrefix)
            putNullableString(State::countryIso.name, state.countryIso)
            putNullableString(State::clientId.name, state.clientId)
            putNullableParcelable(State::clientInfo.name, state.clientInfo)
            putNullableString(State::phoneNumber.name, state.phoneNumber)
            putBoolean(State::loading.name, state.loading)
            putNullableParcelable(State::error.name, state.error)
            putNullableString(State::birthday.name, state.birthday)
            putBoolean(State::saveEnabled.name, state.saveEnabled)
            putBoolean(State::phoneError.name, state.phoneError)
            putNullableParcelable(State::info.name, state.info)
        },
        { state ->
            State(
                countryEmoji = getNullableString(State::countryEmoji.name),
                countryPrefix = getNullableString(State::countryPrefix.name),
                countryIso = getNullableString(State::countryIso.name),
                clientId = getNullableString(State::clientId.name),
                clientInfo = getNullableParcelable(State::clientInfo.name),
                phoneNumber = getNullableString(State::phoneNumber.name),
                loading = getBoolean(State::loading.name) == true,
                error = getNullableParcelable(State::error.name),
                birthday = getNullableString(State::birthday.name),
                saveEnabled = getBoolean(State::saveEnabled.name) == true,
                phoneError = getBoolean(State::phoneError.name) == true,
                info = getNullableParcelable(State::info.name)
            )
        })

    /**
     * Registers the epics that handle the side effects of the actions.
     */
    override fun init(actionDispatcher: ActionDispatcher<Action>) {
        // Register epics
        epic(SingleEpic(Action.Init::class.java, Schedulers.io(), ::loadDetails))
        // An existing client's details are fetched only through LoadDetails, which loadDetails
        // emits when clientId is set.
        epic(SingleEpic(Action.LoadDetails::class.java, Schedulers.io(), ::loadClientDetails))
        epic(SingleEpic(Action.DetectCountry::class.java, Schedulers.io(), ::detectCountry))
        // Save is the user's submit. It goes to editClient, which validates the input and then
        // emits either Create or Edit.
        epic(SingleEpic(Action.Save::class.java, Schedulers.io(), ::editClient))
        epic(SingleEpic(Action.Create::class.java, Schedulers.io(), ::createClient))
        // The Edit action produced by editClient is handled here, by saveClient.
        epic(SingleEpic(Action.Edit::class.java, Schedulers.io(), ::saveClient))

    }

    /**
     * There is nothing to release when the store finishes.
     */
    override fun finish() = Unit

    private fun loadDetails(
        action: Action.Init,
        state: State
    ): Observable<Action> {

        // A non-null clientId means an existing client, so its details are fetched by a separate
        // LoadDetails action. Otherwise the result of loadNewClient is used as it is.
        val loadCountry = if (state.clientId != null)
            Observable.just<Action>(Action.LoadDetails)
        else
            loadNewClient()
        return loadCountry
    }

    private fun loadClientDetails(action: Action.LoadDetails, state: State): Observable<Action> {
        // requireNotNull throws IllegalArgumentException when clientId is null. The output is
        // Loading first, then LoadCountry and Client. Any error is replaced by the single action
        // from LoadClientErrorMapper, built with the state as it was at dispatch, and the stream
        // then completes.
        return getClientDetailsUseCase.getClientDetails(requireNotNull(state.clientId))
            .toObservable()
            .flatMap(ClientDetailsMapper)
            .startWith(Action.Loading)
            .onErrorReturn(LoadClientErrorMapper(state))
    }

    private fun detectCountry(action: Action.DetectCountry, state: State): Observable<Action> =
        countryDetector.detect().toObservable().map<Action>(CountryToActionMapper)

    private fun editClient(action: Action.Save, state: State): Observable<Action> {
        // Validation runs only when both isoCode and phoneNumber are non-blank. The code and
        // number are joined, for example "+371" and "20000000" into "+37120000000", then
        // formatted, then normalized for isoCode, and a null result marks the number invalid. When
        // either value is blank, the check is skipped and saving goes ahead. Client and PhoneCode
        // are emitted in every branch. For an existing client, LoadCountry is also sent first,
        // carrying the stored countryCode and the entered number.
        return buildClientInput(action.firstName, action.lastName, action.phone, action.email, action.note, state).let {
            // A phone number was entered but is not valid for the selected country
            if (!it.isoCode.isNullOrBlank() && !it.phoneNumber.isNullOrBlank() &&
                normalizePhoneNumberUseCase.normalize(
                    formatPhoneNumberUseCase.formatPhoneNumber(it.code + it.phoneNumber),
                    it.isoCode
                ) == null
            )
                // For an invalid number, no Create or Edit is emitted, so the client is not saved
                // and only the phone error is reported.
                Observable.fromArray<Action>(
                    Action.Client(it.client, it.birthday),
                    Action.PhoneCode(it.phoneNumber),
                    Action.PhoneError(NoArgText(R.string.error_invalid_phone))
                )
            else if (state.clientId == null)
                // Without a clientId, the entered values are sent as a Create action. The code and
                // isoCode are passed separately from the local phone number.
                Observable.fromArray<Action>(
                    Action.Client(it.client, it.birthday),
                    Action.PhoneCode(it.phoneNumber),
                    Action.Create(
                        it.client.firstName,
                        it.client.lastName,
                        it.phoneNumber,
                        it.code,
                        it.isoCode,
                        it.birthday,
                        it.client.email,
                        it.client.note
                    )
                )
            else
                Observable.fromArray<Action>(
                    Action.LoadCountry(
                        it.client.countryCode,
                        it.phoneNumber
                    ),
                    Action.Client(it.client, it.birthday),
                    Action.Edit(
                        it.client.firstName,
                        it.client.lastName,
                        it.phoneNumber,
                        it.code,
                        it.isoCode,
                        it.birthday,
                        it.client.email,
                        it.client.note
                    )
                )
        }
    }

    /**
     * The mapper gets a supplier that always returns the state captured for this dispatch, the IO
     * scheduler and this store. Its ObservableSource is wrapped into an Observable.
     */
    private fun saveClient(action: Action.Edit, state: State): Observable<Action> =
        Observable.wrap(SaveClientMapper({ state }, Schedulers.io(), this).apply(action))

    /**
     * Some actions only carry values for the state, while LoadDetails, DetectCountry, Save,
     * Create, Edit and Init also start an epic.
     */
    sealed class Action {
        class Client(val clientInfo: ClientDetails, val birthday: String?) : Action()
        class PhoneCode(val phone: String?) : Action()
        class PhoneError(val message: NoArgText) : Action()
        class Init : Action()
        class LoadCountry(val code: String?, val phone: String?) : Action()
        class SetCountryCode(val emoji: String?, val iso: String?, val prefix: String?) : Action()
        object LoadDetails : Action()
        object DetectCountry : Action()
        object Loading : Action()
        class Create(
            val firstName: String?,
            val lastName: String?,
            val phone: String?,
            val code: String?,
            val isoCode: String?,
            val birthday: String?,
            val email: String?,
            val note: String?
        ) : Action()

        class Edit(
            val firstName: String?,
            val lastName: String?,
            val phone: String?,
            val code: String?,
            val isoCode: String?,
            val birthday: String?,
            val email: String?,
            val note: String?
        ) : Action()

        class Save(
            val firstName: String?,
            val lastName: String?,
            val phone: String?,
            val email: String?,
            val note: String?
        ) : Action()

        // Error carries formatted error text, as opposed to PhoneError, which only flags the phone
        // field.
        class Error(val message: FormatErrorText) : Action()
        // Saved carries no data. IdleActionMapper produces it from any ClientDetails.
        object Saved : Action()
    }

    /**
     * The model for the store.
     */
    data class State(
        val countryEmoji: String?,
        val countryPrefix: String?,
        val countryIso: String?,
        val clientId: String?,
        val clientInfo: ClientDetails?,
        val phoneNumber: String?,
        val loading: Boolean,
        val error: FormatErrorText?,
        val birthday: String?,
        val saveEnabled: Boolean,
        val phoneError: Boolean,
        val info: Country?
    )

    /**
     * LoadCountry is emitted before Client, so the country and phone actions come ahead of the
     * client details.
     */
    private object ClientDetailsMapper :
        Function<ClientDetails, ObservableSource<Action>> {
        override fun apply(info: ClientDetails): ObservableSource<Action> = Observable.fromArray<Action>(
            Action.LoadCountry(info.countryCode, info.phone),
            Action.Client(info, info.birthday)
        )
    }

    /**
     * The received details are discarded, and only the fact that a result arrived is turned into
     * Saved.
     */
    private object IdleActionMapper : Function<ClientDetails, Action> {
        override fun apply(it: ClientDetails) = Action.Saved
    }

    private object CountryToActionMapper : Function<Country, Action.SetCountryCode> {
        override fun apply(it: Country) = Action.SetCountryCode(it.emoji, it.iso, it.prefix)
    }

    /**
     * Only the phone of the given LoadCountry action is read. The Country passed to apply supplies
     * emoji, iso and prefix.
     */
    private class DefaultCountryMapper(val loadPhone: Action.LoadCountry) :
        Function<Country, ObservableSource<Action>> {
        override fun apply(it: Country): ObservableSource<Action> {
            val emoji = it.emoji
            val iso = it.iso
            val prefix = it.prefix
            // The leading "+" and the country prefix digits are dropped where the phone starts with
            // them, and the rest becomes the local number; a null phone yields PhoneCode(null).
            val phone = loadPhone.phone?.removePrefix("+" + prefix.orEmpty().removePrefix("+"))?.removePrefix("+")
            // With prefix "+371" or "371" and phone "+37120000000", the first removePrefix strips
            // "+371" and leaves "20000000". A phone "+4412345" does not match, so only its "+" is
            // stripped, giving "4412345". SetCountryCode is emitted before PhoneCode.
            return Observable.fromArray<Action>(
                Action.SetCountryCode(emoji, iso, prefix),
                Action.PhoneCode(phone)
            )
        }
    }
}
