/*
 * Picks the real Intercom service when tracking is on and a no-op one otherwise, so callers use
 * IntercomService without checking the flag.
 */
package app.di3

import android.app.Application
import intercom.IntercomService
import intercom.IntercomServiceImpl
import intercom.NoOpIntercomService

fun createTracker(
    application: Application,
    shouldTrack: Boolean,
    appKey: String,
    appId: String
): IntercomService {
    return if (shouldTrack) IntercomServiceImpl(application, appKey, appId)
    else NoOpIntercomService()
}
