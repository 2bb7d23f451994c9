// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase:firebase-analytics is not
// served here and nothing is sent anywhere): keeps the events it is given in memory while
// collection is on.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    var collectionEnabled = true
        private set

    /** Events logged while collection was on, oldest first, with their parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()

    var currentScreen: String? = null
        private set

    /**
     * Kept in memory only, whereas Firebase persists this setting across app launches.
     */
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        // Any name is kept; Firebase drops events with invalid names.
        if (collectionEnabled) synchronized(events) { events.add(name to params) }
    }

    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        if (collectionEnabled) currentScreen = screenName
    }

    companion object {
        private val instances = java.util.WeakHashMap<Context, FirebaseAnalytics>()

        /** One instance per application, as Firebase keeps one per app. */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            synchronized(instances) { instances.getOrPut(context.applicationContext) { FirebaseAnalytics() } }
    }
}
