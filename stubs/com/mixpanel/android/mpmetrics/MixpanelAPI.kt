// Stand-in for Mixpanel's MixpanelAPI (com.mixpanel.android:mixpanel-android is not served here and
// nothing is sent anywhere): one instance per token, keeping the tracked events and the identity in
// memory.
package com.mixpanel.android.mpmetrics

import android.content.Context

class MixpanelAPI private constructor(val token: String) {

    var distinctId: String? = null
        private set

    /** Events tracked so far, oldest first. */
    val trackedEvents = mutableListOf<String>()

    fun track(eventName: String) {
        synchronized(trackedEvents) { trackedEvents.add(eventName) }
    }

    fun identify(distinctId: String) {
        this.distinctId = distinctId
    }

    companion object {
        private val instances = mutableMapOf<String, MixpanelAPI>()

        @JvmStatic
        fun getInstance(context: Context, token: String): MixpanelAPI =
            synchronized(instances) { instances.getOrPut(token) { MixpanelAPI(token) } }
    }
}
