// Stand-in for the Intercom SDK's IntercomPushClient (io.intercom.android:intercom-sdk is not served
// here): tells Intercom's pushes from others by their "receiver" field and keeps the push token.
package io.intercom.android.sdk.push

import android.app.Application

class IntercomPushClient {

    /**
     * Only keeps the token, while the SDK sends it to Intercom; the application is not used.
     */
    fun sendTokenToIntercom(application: Application, token: String) {
        pushToken = token
    }

    fun isIntercomPush(message: Map<String, String>): Boolean = message[RECEIVER_KEY] == RECEIVER_INTERCOM

    /** Intercom's messenger does not run here, so its pushes are taken and not shown. */
    fun handlePush(application: Application, message: Map<String, String>) {}

    companion object {
        private const val RECEIVER_KEY = "receiver"
        private const val RECEIVER_INTERCOM = "intercom_sdk"

        /** The token sent last. */
        @Volatile
        var pushToken: String? = null
            private set
    }
}
