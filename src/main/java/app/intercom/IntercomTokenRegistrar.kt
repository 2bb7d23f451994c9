/*
 * Registers the session's push token with the backend and then hands the instance id to
 * TokenUpdater. updateInstance uses an instance id supplied by the caller. refreshInstance first
 * fetches one from InstanceHelper and pairs it with the session token. Both go through
 * registerToken, and each stage logs and swallows errors, so the returned Completable never
 * signals an error.
 */
package app.intercom

import app.api.ApiService
import app.messaging.InstanceHelper
import app.intercom2.TokenUpdater
import app.session.SessionManager
import io.reactivex.Completable
import timber.log.Timber

class IntercomTokenRegistrar(
    sessionService: SessionManager,
    apiService: ApiService,
    instanceHelper: InstanceHelper,
    registerTokenToIntercomUseCase: TokenUpdater
) {
    private val session = sessionService
    private val api = apiService
    private val instanceHelper = instanceHelper
    private val registerTokenUseCase = registerTokenToIntercomUseCase
    fun updateInstance(type: Int, newInstanceId: String, isBusiness: Boolean) = with(session.tokenSingle) {
        flatMapCompletable { userToken -> registerToken(isBusiness, userToken, newInstanceId, type) }.onErrorComplete {
            // log the error and complete instead of failing
            Timber.e(it)
            true
        }
    }

    fun refreshInstance(type: Int, isBusiness: Boolean) = with(session.tokenSingle) {
        flatMap {
            // Pairs the user token with the instance id so the next step can destructure both.
            instanceHelper.instanceSingle().map { instance -> it to instance }
        }
        .flatMapCompletable { (userToken, instanceId) ->
            registerToken(isBusiness, userToken, instanceId, type)
        }
        .onErrorComplete {
            Timber.e(it)
            true
        }
    }

    /**
     * TokenUpdater runs only after the API registration succeeds; a failure in either is logged
     * and the chain completes.
     */
    private fun registerToken(isBusiness: Boolean, token: String, instance: String, type: Int): Completable =
        api.registerPushToken(token, isBusiness.userTypeLabel(), instance, type)
            .andThen(registerTokenUseCase.updateToken(instance, isBusiness))
            .onErrorComplete {
                Timber.e(it)
                true
            }
}
