/*
 * Sends analytics events and screen names to Firebase Analytics. The constructor's prefix is put
 * in front of every event and screen name, and each call is echoed to Logger. Collection is
 * switched on or off once, at construction. The reporter from getErrorReporter sends API failures
 * through the same parameterised-event path.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import app.api.RequestLogger
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger

class AnalyticsTracker constructor(
    context: Context,
    collectionEnabled: Boolean,
    private val prefix: String,
) {
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    init {
        firebaseAnalytics.setAnalyticsCollectionEnabled(collectionEnabled)
    }

    /**
     * Each reported failure becomes a prefixed "error_api" event with path, code and message as
     * bundle parameters, so prefix "biz_" gives "biz_error_api".
     */
    fun getErrorReporter(): RequestLogger = RequestLogger { path, code, message ->
        logEventWithParams(
            "error_api",
            "path" to path,
            "code" to code,
            "message" to message,
        )
    }

    fun logEvent(eventName: String) {
        val finalEventName = prefix + eventName
        firebaseAnalytics.logEvent(finalEventName, null)
        Logger.log("Logging event: $finalEventName")
    }

    fun logEventWithParams(eventName: String, vararg props: Pair<String, Any>) {
        val finalEventName = prefix + eventName
        firebaseAnalytics.logEvent(finalEventName, bundleOf(*props))
        Logger.log("Logging event with params : $finalEventName")
    }

    fun logScreen(activity: Activity, name: String) {
        val finalName = prefix + name
        firebaseAnalytics.setCurrentScreen(activity, finalName, null)
        Logger.log("Setting screen to $finalName")
    }
}
