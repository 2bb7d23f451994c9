/*
 * Hands out a shared access token and drives sign-in, sign-up, refresh and logout against the API,
 * the token storage and user storage. The token path runs loadStoredToken → validateToken
 * (refreshing when under an hour remains) → handleTokenError → extractAccessToken. A rejected
 * refresh becomes AuthorizationException.Invalid, which logs the user out before the error reaches
 * subscribers. Sign-in and sign-up identify the tracked user first, then persist the token and
 * user together.
 */
package app.session

import app.analytics.MixpanelTracker
import app.api.ApiService
import app.time.Clock
import app.time.DateFormatter
import app.user2.UserStorage
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.core.errors.ResponseError
import lv.chi.data.model.auth.LoginResponse
import lv.chi.data.model.auth.TokenResponse
import lv.chi.domain.session.AuthorizationException
import app.option.Option

class SessionManager(
    private val apiService: ApiService,
    private val userStore: UserStorage,
    private val dateConverter: DateFormatter,
    private val tokenRepository: TokenStorage,
    private val currentTime: Clock,
    private val mpTracker: MixpanelTracker,
) {

    companion object

    /**
     * The JVM getter is renamed because its default name, getTokenSingle, would clash with the
     * function below. While it is subscribed, replay(1).refCount() lets concurrent callers share
     * one load or refresh and its result.
     */
    @get:JvmName("tokenSingle") val tokenSingle = Single.defer(::loadStoredToken)
        .flatMap(::validateToken)
        .onErrorResumeNext(::handleTokenError)
        .map(::extractAccessToken)
        .toFlowable()
        .replay(1)
        .refCount()
        .firstOrError()

    // True while more than an hour is left before expiresAt
    private fun isExpiring(expiresAt: Long) =
        currentTime.currentMillis() < (expiresAt - 3_600_000)

    /**
     * Runs once login succeeds: the user is identified immediately, then token and user are saved
     * concurrently. The result completes when both saves finish and fails if either fails.
     */
    private fun onLoginSuccess(resp: LoginResponse): CompletableSource {
        mpTracker.identifyUser(resp.user.id)
        return Completable.mergeArray(
            tokenRepository.saveToken(resp.token),
            userStore.setUser(resp.user)
        )
    }

    private fun clearTrackerUser() {
        mpTracker.identifyUser(null)
    }

    /**
     * Only Unauthorized becomes Invalid, the one error that handleTokenError answers with a
     * logout; network and other errors pass through.
     */
    private fun mapAuthError(it: Throwable): SingleSource<TokenResponse>
        = when (it) {
            is ResponseError.Unauthorized -> Single.error(AuthorizationException.Invalid)
            else -> Single.error(it)
        }

    /**
     * Emits the refreshed token only after it has been persisted.
     */
    private fun saveRefreshedToken(refreshed: TokenResponse): Single<TokenResponse> =
        tokenRepository.saveToken(refreshed)
            .toSingleDefault(refreshed)

    fun signIn(phoneNumber: String, code: String): Completable =
        apiService.login(phoneNumber, code)
            .flatMapCompletable(::onLoginSuccess)

    /**
     * All three steps are subscribed at once; clearing the token queues a Put with a null token in
     * TokenStorage.
     */
    fun logout(): Completable =
        Completable.mergeArray(
            Completable.fromAction(::clearTrackerUser),
            userStore.clearSession(),
            tokenRepository.clearToken(),
        )

    /**
     * Same as onLoginSuccess, plus a "sign_up" event sent right after identification.
     */
    private fun onSignUpSuccess(resp: LoginResponse): CompletableSource {
        mpTracker.identifyUser(resp.user.id)
        mpTracker.trackEvent("sign_up")
        return Completable.mergeArray(
            tokenRepository.saveToken(resp.token),
            userStore.setUser(resp.user)
        )
    }

    /**
     * observeToken publishes its current state before emitting, so take(1) yields the stored token
     * or an empty Option.
     */
    private fun loadStoredToken(): SingleSource<Option<TokenResponse?>>
        = tokenRepository
            .observeToken()
            .take(1)
            .singleOrError()

    /**
     * Refreshes when isExpiring is false, i.e. one hour or less remains: expiring 30 minutes from
     * now means now < expiresAt − 3,600,000 fails, so a refresh runs. An empty Option fails with
     * Missing.
     */
    private fun validateToken(it: Option<TokenResponse?>): Single<TokenResponse>
        = it.getOrNull()?.let { response ->
            if (!isExpiring(dateConverter.parseMillis(response.expiresAt)))
                refreshTokens(response.refreshToken)
            else
                Single.just(response)

        } ?: Single.error(AuthorizationException.Missing)

    /**
     * Only Invalid triggers logout, and the original error is still emitted after logout
     * completes; Missing and other errors pass through unchanged.
     */
    private fun handleTokenError(it: Throwable): SingleSource<TokenResponse>
        = Single.error<TokenResponse>(it).let { error ->
            if (it is AuthorizationException.Invalid)
                logout().andThen(error)
            else
                error
        }

    private fun extractAccessToken(it: TokenResponse): String
        = it.accessToken

    /**
     * Errors are mapped before flatMap, so a failed save is not turned into Invalid.
     */
    fun refreshTokens(refreshToken: String): Single<TokenResponse> =
        apiService.refreshToken(refreshToken)
            .onErrorResumeNext(::mapAuthError)
            .flatMap(::saveRefreshedToken)

    fun signUp(
        numberPhoneCode: String,
        number: String,
        code: String,
        firstName: String,
        lastName: String,
        feedPreference: String
    ): Completable =
        apiService.registerUser(numberPhoneCode, number, code, firstName, lastName, feedPreference)
            .flatMapCompletable(::onSignUpSuccess)

    /**
     * Returns the same shared instance, not a new chain per call.
     */
    fun getTokenSingle(): Single<String>
        = tokenSingle
}
