// Stand-in for the Intercom SDK's Intercom client (io.intercom.android:intercom-sdk is not served
// here and no Intercom workspace can be reached): keeps the registered user, the messenger openings
// and the composed messages in memory; nothing is shown or sent.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor(val apiKey: String, val appId: String) {

    /** The user registered last; null after logout(). */
    var registration: Registration? = null
        private set

    fun registerIdentifiedUser(registration: Registration) {
        this.registration = registration
    }

    /** How many times the messenger was opened. */
    var messengerOpened = 0
        private set

    /** Messages the composer was opened with, oldest first, and the user registered at that time. */
    val composedMessages = mutableListOf<Pair<String, Registration?>>()

    fun displayMessenger() {
        messengerOpened++
    }

    fun displayMessageComposer(initialMessage: String) {
        composedMessages.add(initialMessage to registration)
    }

    fun logout() {
        registration = null
    }

    companion object {
        private var current: Intercom? = null

        /**
         * The application is never used here, while the SDK sets itself up with it; each call also
         * replaces the kept client.
         */
        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            current = Intercom(apiKey, appId)
        }

        @JvmStatic
        fun client(): Intercom =
            current ?: throw IllegalStateException("Intercom.initialize() must be called before Intercom.client()")
    }
}
