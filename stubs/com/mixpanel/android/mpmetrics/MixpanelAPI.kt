// Stand-in for Mixpanel's MixpanelAPI (com.mixpanel.android:mixpanel-android is not served here and
// nothing is sent anywhere): one instance per application and token, keeping the tracked events and the identity in
// memory.
package com.mixpanel.android.mpmetrics

import android.content.Context

class MixpanelAPI private constructor(val token: String) {

    /**
     * Null until identify(); Mixpanel instead starts with a generated anonymous id.
     */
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
        private val instances = java.util.WeakHashMap<Context, MutableMap<String, MixpanelAPI>>()

        /** One instance per application and token. */
        @JvmStatic
        fun getInstance(context: Context, token: String): MixpanelAPI =
            synchronized(instances) { instances.getOrPut(context.applicationContext) { mutableMapOf() }.getOrPut(token) { MixpanelAPI(token) } }
    }
}
