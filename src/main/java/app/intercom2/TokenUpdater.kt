/*
 * Wraps push-token registration with IntercomService in a Completable.
 */
package app.intercom2

import io.reactivex.Completable
import intercom.IntercomService
import javax.inject.Inject

class TokenUpdater @Inject constructor(
    private val intercomWrapper: IntercomService
) {

    fun updateToken(newToken: String, skipPush: Boolean): Completable {
        // fromAction defers the send until subscription, and skipPush true completes without
        // sending anything.
        return Completable.fromAction {
            if (!skipPush) {
                intercomWrapper.sendPushToken(newToken)
            }
        }
    }
}
