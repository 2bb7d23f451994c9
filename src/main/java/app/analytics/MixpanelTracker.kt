/*
 * Forwards event names and user ids to Mixpanel only when enabled; when disabled no Mixpanel
 * instance is created, so calls just write to Logger.
 */
package app.analytics

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import logging.Logger

class MixpanelTracker constructor(
    context: Context,
    token: String,
    enabled: Boolean,
) {
    private val mixpanel = if (enabled) MixpanelAPI.getInstance(context, token) else null

    fun trackEvent(event: String) {
        Logger.log("Logging event: $event")
        mixpanel?.track(event)
    }

    /**
     * A null id is ignored completely and is not even logged.
     */
    fun identifyUser(userId: String?) {
        userId?.let {
            Logger.log("Setting userId: $it")
            mixpanel?.identify(it)
        }
    }
}
