/*
 * Declares the support-chat operations the app calls: identifying users, push token and message
 * routing, logout, and opening the messenger screens.
 */
package intercom

import app.user2.UserInfo

interface IntercomService {
    fun registerUser(user: UserInfo)
    fun sendPushToken(token: String)
    fun handlePushMessage(remote: Map<String, String>): Boolean
    fun logout()
    fun openMessageComposer(message: String)
    fun openMessenger()
    fun registerUserWithCompany(user: UserInfo, companyId: String, companyTitle: String)
}
