/*
 * Removes the session's push token from the backend and then logs out through InstanceHelper. The
 * session token and instance id are fetched together and paired by a private zipper before the
 * unregister call runs.
 */
package app.intercom

import app.api.ApiService
import app.messaging.InstanceHelper
import app.session.SessionManager
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import io.reactivex.functions.BiFunction

class TokenRegistrationSync(
    sessionService: SessionManager,
    apiService: ApiService,
    instanceHelper: InstanceHelper
) {
    private val session = sessionService
    private val api = apiService
    private val instanceHelper = instanceHelper


    // zips the session token with the instance id, errors are logged and completed
    fun syncTokenRegistration(isBusiness: Boolean): Completable = Single.zip(
        session.tokenSingle,
        instanceHelper.instanceSingle(),
        TokenInstanceZipper()
    )
        .flatMapCompletable { (userToken, instanceId) ->
            api.unregisterPushToken(userToken, isBusiness.userTypeLabel(), instanceId)
                .onErrorComplete {
                    // Completing here lets the logout below still run when unregistering fails.
                    Timber.e(it)
                    true
                }
        }
        .andThen(instanceHelper.logout())
        .onErrorComplete {
            // Reached if fetching the token or instance id fails, in which case logout is skipped,
            // or if logout itself fails.
            Timber.e(it)
            true
        }

    private class TokenInstanceZipper : BiFunction<String, String, Pair<String, String>> {
        override fun apply(token: String, instanceId: String): Pair<String, String> {
            return token to instanceId
        }
    }
}
