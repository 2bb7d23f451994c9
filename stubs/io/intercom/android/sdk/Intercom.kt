// Stand-in for the Intercom SDK's Intercom client (io.intercom.android:intercom-sdk is not served
// here and no Intercom workspace can be reached): keeps the registered user in memory; the
// messenger and composer have nothing to show.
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

    fun displayMessenger() {}

    fun displayMessageComposer(initialMessage: String) {}

    fun logout() {
        registration = null
    }

    companion object {
        private var current: Intercom? = null

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            current = Intercom(apiKey, appId)
        }

        @JvmStatic
        fun client(): Intercom =
            current ?: throw IllegalStateException("Intercom.initialize() must be called before Intercom.client()")
    }
}
