// Stand-in for the Intercom SDK's Registration (io.intercom.android:intercom-sdk is not served
// here): who is registered with the messenger.
package io.intercom.android.sdk.identity

import io.intercom.android.sdk.UserAttributes

class Registration private constructor() {

    var userId: String? = null
        private set

    var userAttributes: UserAttributes? = null
        private set

    fun withUserId(userId: String) = apply { this.userId = userId }

    fun withUserAttributes(attributes: UserAttributes) = apply { userAttributes = attributes }

    companion object {
        @JvmStatic
        fun create() = Registration()
    }
}
