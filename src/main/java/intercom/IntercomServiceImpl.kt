/*
 * Backs the support-chat interface with the Intercom Android SDK. Construction initializes the SDK
 * and caches its client, and every later call goes through that one client. A separate push client
 * handles tokens and incoming push payloads. Both registration paths share one builder, and the
 * company-aware path adds a company to the user attributes.
 */
package intercom

import android.app.Application
import app.user2.UserInfo
import io.intercom.android.sdk.Company
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomServiceImpl(
    private val app: Application,
    appKey: String,
    appId: String
) : IntercomService {

    private val intercom : Intercom
    private val pushClient = IntercomPushClient()

    init {
        // The SDK must be initialized before Intercom.client() below is called, which is why the
        // client is fetched inside init rather than at declaration.
        Intercom.initialize(
            app,
            appKey,
            appId
            )

        intercom = Intercom.client()
    }

    /**
     * The display name joins first and last name with one space, so first "X" and last "Y" give "X
     * Y". The user id becomes the registration identity.
     */
    private fun buildRegistration(user: UserInfo, company: Company? = null): Registration {
        val userAttributes = UserAttributes.Builder()
            .withName(user.firstName + " " + user.lastName)
            .withPhone(user.phoneNumber)
            .apply {
                if (company != null)
                    withCompany(company)
            }
            .build()

        return Registration.create()
            .withUserId(user.userId)
            .withUserAttributes(userAttributes)
    }

    override fun openMessageComposer(message: String) {
        intercom.displayMessageComposer(message)
    }

    override fun openMessenger() {
        intercom.displayMessenger()
    }

    override fun registerUserWithCompany(user: UserInfo, companyId: String, companyTitle: String) {
        val organization = Company.Builder()
            .withCompanyId(companyId)
            .withName(companyTitle)
            .build()

        val registration = buildRegistration(user, organization)
        intercom.registerIdentifiedUser( registration )
    }

    override fun sendPushToken(token: String) {
        pushClient.sendTokenToIntercom(app, token)
    }

    override fun registerUser(user: UserInfo) {
        val registration = buildRegistration(user)
        intercom.registerIdentifiedUser( registration )
    }

    override fun logout() {
        intercom.logout()
    }

    /**
     * Returns true only when the payload is recognized as an Intercom push and has been handed to
     * the SDK, so the caller can route other messages elsewhere.
     */
    override fun handlePushMessage(remote: Map<String, String>): Boolean {
        if (pushClient.isIntercomPush(remote)) {
            pushClient.handlePush(app, remote)
            return true
        }

        return false
    }
}
