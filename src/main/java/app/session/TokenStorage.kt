package app.session

import android.content.SharedPreferences
import app.rx.mapOptionalValues
import ef.a_2
import ef.b_2
import ef.c_2
import ef.h_2
import lv.chi.data.model.auth.TokenResponse

class TokenStorage(private val prefs: SharedPreferences) {

    /**
     * Every action carries its caller so the handler can report back to whoever sent it.
     */
    private sealed class TokenAction {
        abstract val caller: c_2

        data class Put(override val caller: c_2, val token: TokenResponse?): TokenAction()

        data class Ensure(override val caller: c_2): TokenAction()
    }

    private val actionRelay = vc.c_2.X<TokenAction>().V()
    private val tokenState = vc.b_2.X<nm.b_2<TokenResponse>>()

    /**
     * A non-null state is returned as is, so preferences are read only the first time.
     */
    private fun loadToken(state: nm.b_2<TokenResponse>?): nm.b_2<TokenResponse> {
        if (state != null) return state

        return try {
            val accessToken = prefs.getString("auth.access_token", null)
            val accessExpiration = prefs.getString("auth.access_expiration", null)
            val refreshToken = prefs.getString("auth.refresh_token", null)
            // All three keys must be present; a partial set counts as no token.
            if (accessToken == null || refreshToken == null || accessExpiration == null)
                nm.a_2.a
            else
                nm.c_2.a(TokenResponse(accessToken, accessExpiration, refreshToken))
        } catch (e: Exception) {
            vw.a_2.a.d(e, "Failed to load access token")
            nm.a_2.a
        }
    }

    private fun persistToken(oldState: nm.b_2<TokenResponse>, newState: nm.b_2<TokenResponse>, emitter: c_2): nm.b_2<TokenResponse> {
        try {
            // Preferences are written only when the value actually changes, so saving the same
            // token again does nothing.
            if (newState != oldState) {
                when(newState) {
                    is nm.a_2 -> prefs
                        .edit()
                        .remove("auth.access_token")
                        .remove("auth.access_expiration")
                        .remove("auth.refresh_token")
                        .apply()
                    is nm.d_2<TokenResponse> -> prefs
                        .edit()
                        .putString("auth.access_token", newState.c().accessToken)
                        .putString("auth.access_expiration", newState.c().expiresAt)
                        .putString("auth.refresh_token", newState.c().refreshToken)
                        .apply()
                }
                return newState
            }
        } catch (e: Exception) {
            emitter.i(e)
            vw.a_2.a.d(e, "Failed to persist access token ")
        }
        return oldState
    }

    init {
        // Actions are handled one at a time; the stored token is read lazily on the first one
        actionRelay
            .mapOptionalValues { state, action ->
                var result = loadToken(state)

                if (action is TokenAction.Put && !action.caller.f())
                    result = persistToken(result, nm.c_2.a(action.token), action.caller)

                // Observers only get a new value when the state changed, except on the first load
                // from preferences.
                if (result != state)
                    tokenState.h(result)

                action.caller.c()

                result
            }
            .K()
    }

    fun clearToken(): b_2 = b_2.i { actionRelay.h(TokenAction.Put(it, null)) }

    fun observeToken(): h_2<nm.b_2<TokenResponse>> =
        h_2.p {
            b_2.i {
                actionRelay.h(TokenAction.Ensure(it))
            }.d(tokenState.T(a_2.LATEST).q())
        }

    fun saveToken(token: TokenResponse): b_2 = b_2.i { actionRelay.h(TokenAction.Put(it, token)) }
}
