/*
 * Stands in for the chat service without any SDK: the two messenger calls only write debug logs,
 * and every other operation does nothing.
 */
package intercom

import app.user2.UserInfo
import timber.log.Timber

class NoOpIntercomService : IntercomService {

    override fun openMessageComposer(message: String) {
        Timber.d("Opening intercom: %s", message )
    }

    override fun openMessenger() {
        Timber.d("Opening intercom messenger" )
    }

    override fun registerUserWithCompany(user: UserInfo, companyId: String, companyTitle: String) {
    }

    override fun sendPushToken(token: String) {
    }

    override fun registerUser(user: UserInfo) {

    }

    override fun logout() {
    }

    /**
     * Always false, so callers treat every push as not belonging to this service.
     */
    override fun handlePushMessage(remote: Map<String, String>): Boolean {
        return false
    }
}
