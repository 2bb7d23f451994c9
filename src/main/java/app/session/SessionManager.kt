package app.session

import app.analytics.MixpanelTracker
import app.api.ApiService
import app.time.Clock
import app.time.DateFormatter
import app.user2.UserStorage
import ef.b_2
import ef.f_2
import ef.s_2
import ef.w_2
import lv.chi.core.errors.ResponseError
import lv.chi.data.model.auth.LoginResponse
import lv.chi.data.model.auth.TokenResponse
import lv.chi.domain.session.AuthorizationException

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
     * One shared pipeline serves every getTokenSingle caller: load the stored token, refresh it if
     * needed, handle failures, then reduce it to the access token string.
     */
    private val tokenSingle = s_2.d(::loadStoredToken)
        .i(::validateToken)
        .r(::handleTokenError)
        .p(::extractAccessToken)
        .x()
        .E(1)
        .O()
        .w()

    // True while more than an hour is left before expiresAt
    private fun isExpiring(expiresAt: Long) =
        currentTime.currentMillis() < (expiresAt - 3_600_000)

    /**
     * The tracker is identified before the token and user are saved, so it happens even if saving
     * fails.
     */
    private fun onLoginSuccess(resp: LoginResponse): f_2 {
        mpTracker.identifyUser(resp.user.id)
        return b_2.h(
            tokenRepository.saveToken(resp.token),
            userStore.setUser(resp.user)
        )
    }

    private fun clearTrackerUser() {
        mpTracker.identifyUser(null)
    }

    /**
     * An unauthorized refresh response becomes AuthorizationException.Invalid, which
     * handleTokenError treats as a reason to log out.
     */
    private fun mapAuthError(it: Throwable): w_2<TokenResponse>
        = when (it) {
            is ResponseError.Unauthorized -> s_2.g(AuthorizationException.Invalid)
            else -> s_2.g(it)
        }

    /**
     * Passes the refreshed token on only after it has been saved.
     */
    private fun saveRefreshedToken(refreshed: TokenResponse): s_2<TokenResponse> =
        tokenRepository.saveToken(refreshed)
            .w(refreshed)

    fun signIn(phoneNumber: String, code: String): b_2 =
        apiService.login(phoneNumber, code)
            .j(::onLoginSuccess)

    /**
     * Tracker identity, user session and stored token are all cleared in one combined result.
     */
    fun logout(): b_2 =
        b_2.h(
            b_2.n(::clearTrackerUser),
            userStore.clearSession(),
            tokenRepository.clearToken(),
        )

    private fun onSignUpSuccess(resp: LoginResponse): f_2 {
        mpTracker.identifyUser(resp.user.id)
        mpTracker.trackEvent("sign_up")
        return b_2.h(
            tokenRepository.saveToken(resp.token),
            userStore.setUser(resp.user)
        )
    }

    /**
     * Only the first stored value is used, so one token check never waits on later changes.
     */
    private fun loadStoredToken(): w_2<nm.b_2<TokenResponse>>
        = tokenRepository
            .observeToken()
            .L(1)
            .F()

    /**
     * A missing token fails with AuthorizationException.Missing instead of calling the API.
     */
    private fun validateToken(it: nm.b_2<TokenResponse>): s_2<TokenResponse>
        = it.b()?.let { response ->
            if (!isExpiring(dateConverter.parseMillis(response.expiresAt)))
                // Refresh happens once an hour or less is left. Example: expiresAt 10:00 and now
                // 9:30 gives isExpiring false, so it refreshes.
                refreshTokens(response.refreshToken)
            else
                s_2.o(response)

        } ?: s_2.g(AuthorizationException.Missing)

    private fun handleTokenError(it: Throwable): w_2<TokenResponse>
        = s_2.g<TokenResponse>(it).let { error ->
            if (it is AuthorizationException.Invalid)
                // Only an invalid token forces logout; the original error is still passed on
                // afterwards.
                logout().f(error)
            else
                error
        }

    private fun extractAccessToken(it: TokenResponse): String
        = it.accessToken

    /**
     * The refreshed token is saved before callers receive it.
     */
    fun refreshTokens(refreshToken: String): s_2<TokenResponse> =
        apiService.refreshToken(refreshToken)
            .r(::mapAuthError)
            .i(::saveRefreshedToken)

    fun signUp(
        numberPhoneCode: String,
        number: String,
        code: String,
        firstName: String,
        lastName: String,
        feedPreference: String
    ): b_2 =
        apiService.registerUser(numberPhoneCode, number, code, firstName, lastName, feedPreference)
            .j(::onSignUpSuccess)

    fun getTokenSingle(): s_2<String>
        = tokenSingle
}
