/*
 * Passes a push payload map unchanged to IntercomService.handlePushMessage and returns its boolean
 * result.
 */
package app.intercom2

import intercom.IntercomService
import javax.inject.Inject

class RemoteMessageChecker @Inject constructor(private val intercomWrapper: IntercomService) {

    fun isIntercomMessage(remote: Map<String, String>): Boolean = intercomWrapper.handlePushMessage(remote)
}
