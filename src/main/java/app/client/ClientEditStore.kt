/*
 * Drives a create-or-edit client form in a Redux style: reduce turns each Action into a new
 * immutable State, and nine effect functions turn the action stream into more actions. A Loading
 * action fetches the client whose id is in state. A Phone action is reformatted and used to detect
 * its country. A Save action merges the form fields with the loaded client, validates the phone,
 * then becomes Create when state has no client id or Edit when it does. Create and Edit call their
 * use cases and end in Saved or in an Error built by one of the three error mappers, and every
 * effect subscribes on schedulers.io2().
 */
package app.client

import app.analytics.AnalyticsTracker
import app.base.ReduxViewModel
import app.client2.ClientDetailsFetcher
import app.client2.CreateClientUseCase
import app.client2.UpdateClientUseCase
import app.company.ClientDetails
import app.country.rx.RxCountryRepository
import app.format.FormatPhoneNumberUseCase
import app.phone.NormalizePhoneNumberUseCase
import app.rx2.SchedulerProvider
import app.time.DateFormatter
import app.util.FormatErrorText
import app.util.FormatText
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R
import lv.chi.spendo.business.R.string as ErrorStrings
import timber.log.Timber
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/**
 * The effects read the current State through the getter they are handed, so they see state as
 * reduced up to the moment they run, not a copy taken when the effect was built.
 */
class ClientEditStore(
    schedulers: SchedulerProvider,
    private val tracker: AnalyticsTracker,
    private val createNewClientUseCase: CreateClientUseCase,
    private val getClientDetailsUseCase: ClientDetailsFetcher,
    private val editClientUseCase: UpdateClientUseCase,
    private val normalizePhoneNumberUseCase: NormalizePhoneNumberUseCase,
    private val dateConverters: DateFormatter,
    private val countryDetector: RxCountryRepository,
    private val formatPhoneNumberUseCase: FormatPhoneNumberUseCase
) : ReduxViewModel<ClientEditStore.State, ClientEditStore.Action>(schedulers) {

    /**
     * phoneError is cleared by every reduced action except Phone, LoadCountry and PhoneError, so
     * an invalid-phone message stays visible while the user keeps typing or the country is looked
     * up. saved turns true only on Saved. birthday holds the ISO text from dateConverters, not a
     * LocalDate.
     */
    data class State(
        val countryEmoji: String = "",
        val countryPrefix: String = "",
        val countryIso: String = "",
        val clientId: String? = null,
        val clientInfo: ClientDetails? = null,
        val phoneNumber: String? = null,
        val loading: Boolean = false,
        val error: FormatErrorText? = null,
        val birthday: String? = null,
        val saveEnabled: Boolean = false,
        val saved: Boolean = false,
        val phoneError: FormatText? = null
    )

    /**
     * Actions not listed here leave state unchanged: Create, Edit, UpdateBirthday,
     * UpdateCountryCode, DetectCountry, Dismiss and Cancel. Their work happens in the effects.
     * SetBirthday turns the picked LocalDate into midnight at UTC before formatting, so the stored
     * text does not depend on the device time zone. Error and Client both reset loading, which
     * ends the spinner started by Loading whether the fetch succeeds or fails.
     */
    override fun reduce(state: State, action: Action) = when (action) {
        is Action.Error -> state.copy(loading = false, error = action.message, phoneError = null)

        is Action.Loading -> state.copy(loading = true, error = null, phoneError = null)

        is Action.SetBirthday -> state.copy(
            birthday = dateConverters.formatIso(action.date.atStartOfDay().atZone(ZoneOffset.UTC)),
            phoneError = null
        )

        is Action.SetCountryCode -> state.copy(
            countryEmoji = action.emoji,
            countryPrefix = action.prefix,
            countryIso = action.iso,
            phoneError = null
        )

        is Action.Saved -> state.copy(error = null, saved = true, phoneError = null)

        is Action.Save -> state.copy(error = null, phoneError = null)

        is Action.Client -> state.copy(
            clientInfo = action.clientInfo,
            loading = false,
            birthday = action.birthday,
            phoneError = null
        )

        is Action.Phone -> state.copy(phoneNumber = action.phone)
        is Action.LoadCountry -> state.copy(phoneNumber = action.phone)
        is Action.PhoneError -> state.copy(phoneError = action.message)

        else -> state
    }

    /**
     * Ignores both the action stream and state. defer postpones the country lookup until
     * subscription, so the lookup runs on the io scheduler rather than on the thread that builds
     * the effect. It then emits the default country as SetCountryCode, followed by DetectCountry.
     */
    private val detectCountryEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { _, _ ->
                Observable.defer { detectCountryActions() }
                    .subscribeOn(scheduler)
            }
        }

    /**
     * flatMap lets overlapping Create actions all run. Each one emits Saved only after its
     * request finishes, or Error when it fails.
     */
    private val createClientEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, state ->
                actions.ofType(Action.Create::class.java)
                    .flatMap { createClient(it, state()).subscribeOn(scheduler) }
            }
        }

    /**
     * Runs a client fetch on each Loading action, although the property name suggests editing.
     * switchMap drops an older in-flight fetch when a newer Loading arrives. Success emits Client
     * and then Phone, so the loaded phone also passes through the formatting and country-detection
     * effects.
     */
    private val editClientEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, state ->
                actions.ofType(Action.Loading::class.java)
                    .switchMap {
                        // state().clientId must be set before Loading is dispatched, or
                        // requireNotNull throws IllegalArgumentException here. The error mapper is
                        // handed the state read at this moment.
                        getClientDetailsUseCase.getClientDetails(requireNotNull(state().clientId))
                            .toObservable()
                            .flatMap { Observable.just<Action>(Action.Client(it, it.birthday), Action.Phone(it.phone)) }
                            .onErrorReturn(LoadClientErrorMapper(state()))
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Formats each Phone off the calling thread. A null phone makes fromCallable return null, so
     * the Maybe completes empty and nothing is emitted. The result is again a Phone action. If it
     * is fed back through this effect, the isDifferent filter ends the cycle once formatting no
     * longer changes the text. switchMapMaybe discards formatting of an older input when newer
     * text arrives.
     */
    private val phoneEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, _ ->
                actions.ofType(Action.Phone::class.java)
                    .switchMapMaybe { action ->
                        Maybe.fromCallable<String> { action.phone?.let { formatPhoneNumberUseCase.run(it) } }
                            .filter { formatted -> isDifferent(formatted, action.phone) }
                            .map<Action> { formatted -> Action.Phone(formatted) }
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Each LoadCountry is looked up by its ISO code, or the default country when the code is null,
     * and is turned into a SetCountryCode for the reducer.
     */
    private val countryCodeEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, _ ->
                actions.ofType(Action.LoadCountry::class.java)
                    .map<Action> { action ->
                        (action.code?.let { countryDetector.country(it) } ?: countryDetector.country()).run {
                            // The country's flag becomes emoji, phoneCode becomes prefix and
                            // isoCode becomes iso, matching SetCountryCode's argument order.
                            Action.SetCountryCode(flag, phoneCode, isoCode)
                        }
                    }
                    .subscribeOn(scheduler)
            }
        }

    /**
     * Handles Edit by updating the existing client, despite the property name. flatMap lets
     * overlapping edits all run. Blank last name, email and note are sent as null. The phone is
     * sent as the country code text followed by the local number, formatted as one string. For
     * example, code "44" and phone "7000" are passed as "447000". state().clientId must be
     * non-null or requireNotNull throws.
     */
    private val loadClientEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, state ->
                actions.ofType(Action.Edit::class.java)
                    .flatMap { action ->
                        editClientUseCase.updateClient(
                            clientId = requireNotNull(state().clientId),
                            firstName = action.firstName,
                            lastName = action.lastName?.takeIf { it.isNotBlank() },
                            phoneNumber = action.phone?.let { formatPhoneNumberUseCase.formatPhoneNumber(action.code.orEmpty() + it) },
                            isoCode = action.isoCode,
                            email = action.email?.takeIf { it.isNotBlank() },
                            birthday = action.birthday,
                            comment = action.note?.takeIf { it.isNotBlank() }
                        )
                            .toObservable()
                            .map<Action> { Action.Saved }
                            .onErrorReturn(EditClientErrorMapper(state()))
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Translates the two picker actions into their reducer actions. Only the date, or the emoji,
     * prefix and iso, are carried over. The name, phone, email and note fields on these actions
     * are not read.
     */
    private val birthdayEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, _ ->
                Observable.merge<Action>(
                    actions.ofType(Action.UpdateBirthday::class.java)
                        .map { Action.SetBirthday(it.date) },
                    actions.ofType(Action.UpdateCountryCode::class.java)
                        .map { Action.SetCountryCode(it.emoji, it.prefix, it.iso) }
                )
                    .subscribeOn(scheduler)
            }
        }

    /**
     * state() is read twice, once for buildClientState and once when choosing Create or Edit. Both
     * reads happen in the same synchronous map step. The phone check runs only when both an ISO
     * code and a phone are present. With no country selected, any phone text passes through to
     * Create or Edit unchecked.
     */
    private val saveEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, state ->
                actions.ofType(Action.Save::class.java)
                    .map { buildClientState(it.firstName, it.lastName, it.phone, it.email, it.note, state()) }
                    .map<Action> {
                        // A phone that is not valid for the selected country stops the save; otherwise
                        // a null clientId in state decides between create and update. The use
                        // cases get the phone and code split out by buildClientState, not the raw
                        // input.
                        when {
                            // A phone number was entered but is not valid for the selected country
                            !it.isoCode.isNullOrBlank() && !it.phone.isNullOrBlank() &&
                                normalizePhoneNumberUseCase.normalize(formatPhoneNumberUseCase.formatPhoneNumber(it.code.orEmpty() + it.phone), it.isoCode) == null ->
                                Action.PhoneError(FormatText.NoArgText(R.string.error_invalid_phone))
                            state().clientId == null -> Action.Create(it.info.firstName, it.info.lastName, it.phone, it.code, it.isoCode, it.birthday, it.info.email, it.info.note)
                            else -> Action.Edit(it.info.firstName, it.info.lastName, it.phone, it.code, it.isoCode, it.birthday, it.info.email, it.info.note)
                        }
                    }
                    .subscribeOn(scheduler)
            }
        }

    /**
     * For example, a matched phone "+44 7000" gives substringAfter(" ") = "7000", and removePrefix
     * leaves it unchanged. A phone "+447000" with no space stays whole and loses the plus, giving
     * "447000". The resulting LoadCountry both stores the phone text in state and triggers
     * countryCodeEffect. switchMapMaybe drops the lookup for older input.
     */
    private val normalizePhoneEffect: (Observable<Action>, () -> State) -> Observable<out Action> =
        schedulers.io2().let { scheduler ->
            { actions, _ ->
                actions.ofType(Action.Phone::class.java)
                    .switchMapMaybe { action ->
                        normalizePhoneNumberUseCase.run(action.phone)
                            .filter { phoneInfoEntities -> phoneInfoEntities.size == 1 }
                            .map<Action> { phoneInfoEntities ->
                                phoneInfoEntities.single()
                                    .let {
                                        // The country is looked up only when normalization gives
                                        // exactly one match. The national number is the text after
                                        // the first space, with a leading "+" removed. With no
                                        // space, substringAfter returns the whole string. The
                                        // formatted phone is preferred over the national format.
                                        Action.LoadCountry(
                                            it.isoCode,
                                            (it.phone ?: it.phoneNationalFormat)?.let { code ->
                                                code
                                                    .substringAfter(" ")
                                                    .removePrefix("+")
                                            }
                                        )
                                    }
                            }
                            .subscribeOn(scheduler)
                    }
            }
        }

    /**
     * Phone is the only action consumed by two effects here, phoneEffect and normalizePhoneEffect.
     * Each of the other action types listed in the effects is handled by exactly one of them.
     */
    override fun getActionTransformers() =
        listOf(
            countryCodeEffect,
            loadClientEffect,
            phoneEffect,
            detectCountryEffect,
            createClientEffect,
            editClientEffect,
            birthdayEffect,
            saveEffect,
            normalizePhoneEffect
        )

    /**
     * Mixes inputs from the screen (Save, UpdateBirthday, UpdateCountryCode, Phone, Loading) with
     * results produced by the effects (Client, Saved, Error, PhoneError, SetCountryCode,
     * LoadCountry).
     */
    sealed class Action {
        // birthdayEffect turns this into SetCountryCode with only emoji, prefix and iso.
        data class UpdateCountryCode(
            val emoji: String,
            val prefix: String,
            val iso: String,
            val firstName: String,
            val lastName: String?,
            val phone: String?,
            val email: String?,
            val note: String?
        ) : Action()

        // Produced by saveEffect when state has a client id. phone is the local part, and code is
        // the text prefixed to it before formatting.
        data class Edit(
            val firstName: String,
            val lastName: String?,
            val phone: String?,
            val code: String?,
            val isoCode: String?,
            val birthday: String?,
            val email: String?,
            val note: String?
        ) : Action()

        // Produced by saveEffect when state has no client id. Its fields follow the same rules as
        // Edit.
        data class Create(
            val firstName: String,
            val lastName: String?,
            val phone: String?,
            val code: String?,
            val isoCode: String?,
            val birthday: String?,
            val email: String?,
            val note: String?
        ) : Action()

        // birthdayEffect turns this into SetBirthday(date).
        data class UpdateBirthday(
            val date: LocalDate,
            val firstName: String,
            val lastName: String?,
            val phone: String?,
            val email: String?,
            val note: String?
        ) :
            Action()

        // A null optional field means the value from the loaded client is kept by
        // buildClientState. A blank one is kept as entered and only dropped to null by the create
        // and update calls.
        data class Save(
            val firstName: String,
            val lastName: String?,
            val phone: String?,
            val email: String?,
            val note: String?
        ) :
            Action()

        // Read by reduce into phoneNumber, reformatted by phoneEffect and matched to a country by
        // normalizePhoneEffect.
        data class Phone(
            val phone: String?
        ) : Action()

        // Emitted only by saveEffect when the phone fails normalization for the selected country.
        // No Create or Edit follows it.
        data class PhoneError(
            val message: FormatText
        ) : Action()

        // Built by the error mappers. Reducing it stops loading and replaces any phone error.
        data class Error(val message: FormatErrorText) :
            Action()

        // birthday is taken from the fetched details, so reducing this action overwrites any
        // birthday picked earlier.
        data class Client(val clientInfo: ClientDetails, val birthday: String?) :
            Action()

        data class SetBirthday(val date: LocalDate) : Action()

        // Emitted right after the initial SetCountryCode. reduce leaves state unchanged for it.
        object DetectCountry : Action()
        data class SetCountryCode(
            val emoji: String,
            val prefix: String,
            val iso: String
        ) : Action()

        // code is an ISO country code for countryCodeEffect, and phone is the national part stored
        // in state.
        data class LoadCountry(val code: String?, val phone: String?) : Action()
        // Sets loading in state and starts the fetch in editClientEffect.
        object Loading : Action()
        object Dismiss : Action()
        object Cancel : Action()
        // Emitted after a successful create or update and sets saved in state.
        object Saved : Action()
    }

    /**
     * Calls the no-argument country() for the default country and emits exactly two actions in
     * order, SetCountryCode first and then DetectCountry.
     */
    private fun detectCountryActions(): Observable<Action> =
        countryDetector.country()
            .run {
                Observable.fromArray(
                    Action.SetCountryCode(flag, phoneCode, isoCode),
                    Action.DetectCountry
                )
            }

    /**
     * Plain structural inequality that accepts nulls. Two nulls count as equal, so a null
     * formatted value is filtered out for a null input.
     */
    private fun isDifferent(first: String?, second: String?) = first != second

    // Merges the entered fields into the loaded client, or builds a new client from them
    private fun buildClientState(
        firstName: String,
        lastName: String?,
        phone: String?,
        email: String?,
        note: String?,
        state: State
    ): ClientState {

        // A null last name falls back to the loaded one, or "" for a new client. So first name
        // "Ann" with no last name gives full name "Ann " with a trailing space.
        val displayLastName = lastName ?: state.clientInfo?.lastName.orEmpty()
        // Every field falls back to the loaded client's value when the entered one is null, except
        // isoCode, which always comes from state. The birthday prefers the one picked in state.
        val clientDetails = state.clientInfo?.let { clientInfo ->
            clientInfo.copy(
                fullName = "$firstName $displayLastName",

                firstName = firstName,

                lastName = lastName ?: clientInfo.lastName,

                isoCode = state.countryIso,

                phone = phone ?: clientInfo.phone,

                email = email ?: clientInfo.email,

                birthday = state.birthday ?: clientInfo.birthday,

                note = note ?: clientInfo.note
            )
        } ?: ClientDetails(
            isBookedOnlineViaAutomatedPromotion = false,
            fullName = "$firstName $displayLastName",
            firstName = firstName,
            lastName = lastName,
            isoCode = state.countryIso,
            phone = phone,
            email = email,
            birthday = state.birthday,
            note = note,
            ""
        )

        // Without an entered phone, the loaded phone's text before the first space is used, or the
        // whole text if it has no space. Blank results become null, so an empty field sends no
        // phone.
        val clientPhone = (phone ?: clientDetails.phone?.substringBefore(" "))?.takeIf { it.isNotBlank() }

        // When a phone was entered, the selected country's prefix from state is used. Otherwise
        // the code is the loaded phone's text after the first space with a leading "+" removed, or
        // "" when there is no space.
        val code = phone?.run {
            state.countryPrefix
        } ?: clientDetails.phone?.substringAfter(" ", "")?.removePrefix("+")

        val iso = state.countryIso

        // This already prefers the birthday picked in state over the loaded one, because of the
        // merge above.
        val birthday = clientDetails.birthday

        return ClientState(
            info = clientDetails,
            phone = clientPhone,
            code = code,
            isoCode = iso,
            birthday = birthday
        )
    }

    /**
     * Carries the merged details together with the phone split into local part, code and ISO code,
     * which saveEffect validates and copies into Create or Edit.
     */
    private data class ClientState(
        val info: ClientDetails,
        val phone: String?,
        val code: String?,
        val isoCode: String?,
        val birthday: String?
    )

    /**
     * The analytics event is logged as soon as this method builds the request, before its outcome
     * is known, so failed creations are counted too. Each flag records only whether a field is
     * non-blank. For example, last name "  " gives has_last_name false.
     */
    private fun createClient(action: Action.Create, state: State): Observable<Action> {
        tracker.logEventWithParams(
            "client_created",
            "has_last_name" to !action.lastName.isNullOrBlank(),
            "has_phone" to !action.phone.isNullOrBlank(),
            "has_email" to !action.email.isNullOrBlank(),
            "has_birthday" to !action.birthday.isNullOrBlank(),
            "has_note" to !action.note.isNullOrBlank()
        )
        /**
         * A successful create becomes a single Saved through EmptyActionMapper. A failure becomes
         * one Error action, so the stream ends normally instead of erroring.
         */
        return createNewClientUseCase.createClient(
            firstName = action.firstName,
            lastName = action.lastName?.takeUnless { it.isBlank() },
            phoneNumber = action.phone?.let {
                // The stored phone is the country prefix and the local number, formatted as one
                // international number.
                formatPhoneNumberUseCase.formatPhoneNumber(action.code.orEmpty() + it)
            },
            isoCode = action.isoCode,
            email = action.email?.takeUnless { it.isBlank() },
            birthday = action.birthday,
            comment = action.note?.takeUnless { it.isBlank() }
        )
            .toObservable()
            .flatMap(EmptyActionMapper)
            .onErrorReturn(ErrorToActionMapper)
    }

    /**
     * Turns a create failure into an Error with a user-facing text. VersionNotSupportedError is
     * checked first. Any other non-ResponseError gives the default text. An Api error with a code
     * above 500 also gives the default text, and any other code shows the server's message: 503
     * gives the default, while 500 or 422 shows errorMessage.
     */
    private object ErrorToActionMapper : Function<Throwable, Action> {
        override fun apply(it: Throwable): Action {
            Timber.d(it, "Error while creating client.")
            return when {
                it is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.mobile_alert, false))
                it !is ResponseError -> Action.Error(FormatErrorText.DEFAULT)
                else -> when (it) {
                    // Timeout errors
                    is ResponseError.NetworkTimeout ->
                        Action.Error(
                            FormatErrorText.fromResource(
                                ErrorStrings.error_network_timeout,
                                true
                            )
                        )
                    // Business logic errors with API
                    is ResponseError.Api -> emptyMap<Int, (String) -> Action>()[it.code]
                        ?.invoke(it.errorMessage)
                        ?: it.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.DEFAULT) }
                        ?: Action.Error(FormatErrorText.fromMessage(it.errorMessage, false))
                    // No company error
                    is ResponseError.NoCompany -> Action.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_no_company,
                            false
                        )
                    )
                    is ResponseError.Network -> Action.Error(FormatErrorText.DEFAULT)
                    else -> Action.Error(FormatErrorText.DEFAULT)
                }
            }
        }
    }

    /**
     * Applies the same mapping as ErrorToActionMapper to failed updates. It also logs the client
     * id from the state captured when the update was started.
     */
    private class EditClientErrorMapper(val state: State) :
        Function<Throwable, Action> {
        override fun apply(it: Throwable): Action {
            Timber.d(it, "Error editing client details: ${state.clientId}")
            return when {
                it is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.mobile_alert, false))
                it !is ResponseError -> Action.Error(FormatErrorText.DEFAULT)
                else -> when (it) {
                    // Timeout errors
                    is ResponseError.NetworkTimeout ->
                        Action.Error(
                            FormatErrorText.fromResource(
                                ErrorStrings.error_network_timeout,
                                true
                            )
                        )
                    // Business logic errors with API
                    is ResponseError.Api -> emptyMap<Int, (String) -> Action>()[it.code]
                        ?.invoke(it.errorMessage)
                        ?: it.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.DEFAULT) }
                        ?: Action.Error(FormatErrorText.fromMessage(it.errorMessage, false))
                    // No company error
                    is ResponseError.NoCompany -> Action.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_no_company,
                            false
                        )
                    )
                    is ResponseError.Network -> Action.Error(FormatErrorText.DEFAULT)
                    else -> Action.Error(FormatErrorText.DEFAULT)
                }
            }
        }
    }

    /**
     * Applies the same mapping to failed fetches, logging the client id from the state read when
     * the fetch was built. Because Error resets loading, a failed fetch also stops the spinner.
     */
    private class LoadClientErrorMapper(val state: State) :
        Function<Throwable, Action> {
        override fun apply(it: Throwable): Action {
            Timber.d(it, "Error loading client details: ${state.clientId}")
            return when {
                it is VersionNotSupportedError -> Action.Error(FormatErrorText.fromResource(ErrorStrings.mobile_alert, false))
                it !is ResponseError -> Action.Error(FormatErrorText.DEFAULT)
                else -> when (it) {
                    // Timeout errors
                    is ResponseError.NetworkTimeout ->
                        Action.Error(
                            FormatErrorText.fromResource(
                                ErrorStrings.error_network_timeout,
                                true
                            )
                        )
                    // Business logic errors with API
                    is ResponseError.Api -> emptyMap<Int, (String) -> Action>()[it.code]
                        ?.invoke(it.errorMessage)
                        ?: it.code.takeIf { it > 500 }?.let { Action.Error(FormatErrorText.DEFAULT) }
                        ?: Action.Error(FormatErrorText.fromMessage(it.errorMessage, false))
                    // No company error
                    is ResponseError.NoCompany -> Action.Error(
                        FormatErrorText.fromResource(
                            ErrorStrings.error_no_company,
                            false
                        )
                    )
                    is ResponseError.Network -> Action.Error(FormatErrorText.DEFAULT)
                    else -> Action.Error(FormatErrorText.DEFAULT)
                }
            }
        }
    }

    /**
     * Discards the returned client details and emits only Saved. The cast widens the element type
     * so flatMap receives an ObservableSource of Action.
     */
    private object EmptyActionMapper : Function<ClientDetails, ObservableSource<Action>> {
        override fun apply(it: ClientDetails) = Observable.just(Action.Saved as Action)
    }
}
