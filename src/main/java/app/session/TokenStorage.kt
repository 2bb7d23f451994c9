/*
 * Keeps the auth token in SharedPreferences and publishes its current value to observers. Each
 * save, clear or observe call queues an action carrying its caller's emitter; one subscription
 * handles the actions one at a time. It loads the stored token on first use, writes changes,
 * pushes any new state to tokenState and then completes the caller. observeToken queues an Ensure
 * first, so tokenState holds a value before observers subscribe.
 */
package app.session

import android.content.SharedPreferences
import app.rx.mapOptionalValues
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import lv.chi.data.model.auth.TokenResponse
import timber.log.Timber
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import app.option.NoneOption
import app.option.Option
import app.option.SomeOption
import app.option.of

class TokenStorage(private val prefs: SharedPreferences) {

    /**
     * Each action holds the emitter of the Completable that queued it; handling it always ends in
     * onComplete. Put with a null token clears; Ensure only forces the load.
     */
    private sealed class TokenAction {
        abstract val caller: CompletableEmitter

        data class Put(override val caller: CompletableEmitter, val token: TokenResponse?): TokenAction()

        data class Ensure(override val caller: CompletableEmitter): TokenAction()
    }

    /**
     * Serialized so accept calls from several threads reach the handler one at a time.
     */
    private val actionRelay = PublishRelay.create<TokenAction>().toSerialized()
    /**
     * Empty until the first action is handled; after that, new subscribers receive the latest
     * state.
     */
    private val tokenState = BehaviorRelay.create<Option<TokenResponse?>>()

    /**
     * A non-null state means the token is already loaded. If any of the three keys is missing or
     * reading throws, the result is NoneOption.
     */
    private fun loadToken(state: Option<TokenResponse?>?): Option<TokenResponse?> {
        if (state != null) return state

        return try {
            val accessToken = prefs.getString("auth.access_token", null)
            val accessExpiration = prefs.getString("auth.access_expiration", null)
            val refreshToken = prefs.getString("auth.refresh_token", null)
            if (accessToken == null || refreshToken == null || accessExpiration == null)
                NoneOption
            else
                TokenResponse(accessToken, accessExpiration, refreshToken).of()
        } catch (e: Exception) {
            Timber.e(e, "Failed to load access token")
            NoneOption
        }
    }

    /**
     * Writes only when the state changes. If writing throws, the caller gets the error and the old
     * state is kept; the later onComplete has no effect after that error.
     */
    private fun persistToken(oldState: Option<TokenResponse?>, newState: Option<TokenResponse?>, emitter: CompletableEmitter): Option<TokenResponse?> {
        try {
            if (newState != oldState) {
                when(newState) {
                    is NoneOption -> prefs
                        .edit()
                        .remove("auth.access_token")
                        .remove("auth.access_expiration")
                        .remove("auth.refresh_token")
                        .apply()
                    is SomeOption -> prefs
                        .edit()
                        .putString("auth.access_token", newState.value!!.accessToken)
                        .putString("auth.access_expiration", newState.value!!.expiresAt)
                        .putString("auth.refresh_token", newState.value!!.refreshToken)
                        .apply()
                }
                return newState
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
            Timber.e(e, "Failed to persist access token ")
        }
        return oldState
    }

    init {
        // Actions are handled one at a time; the stored token is read lazily on the first one
        actionRelay
            .mapOptionalValues<TokenAction, Option<TokenResponse?>> { state, action ->
                var result = loadToken(state)

                // A caller disposed before its turn skips the write, but the load still happens.
                if (action is TokenAction.Put && !action.caller.isDisposed)
                    result = persistToken(result, action.token.of(), action.caller)

                // Publishes only changes, so observers see no repeated values.
                if (result != state)
                    tokenState.accept(result)

                // Completing after publishing ensures observeToken's andThen finds tokenState
                // already filled.
                action.caller.onComplete()

                result
            }
            .subscribe()
    }

    fun clearToken(): Completable = Completable.create { actionRelay.accept(TokenAction.Put(it, null)) }

    /**
     * defer makes every subscription queue its own Ensure; LATEST keeps only the newest state for
     * slow consumers.
     */
    fun observeToken(): Flowable<Option<TokenResponse?>> =
        Flowable.defer {
            Completable.create {
                actionRelay.accept(TokenAction.Ensure(it))
            }.andThen(tokenState.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged())
        }

    fun saveToken(token: TokenResponse): Completable = Completable.create { actionRelay.accept(TokenAction.Put(it, token)) }
}
