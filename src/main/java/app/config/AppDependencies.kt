/*
 * Declares a class whose constructor accepts a Clock, a DateFormatter and GuestFeedPreferences.
 */
package app.config

import app.time.Clock
import app.time.DateFormatter
import config2.GuestFeedPreferences

class AppDependencies(
    currentTime: Clock,
    dateConverters: DateFormatter,
    localPrefsStore: GuestFeedPreferences
)
