/*
 * Construction asks the date formatter for a weekday short-month formatter in the current locale.
 */
package app.format

import app.locale.LocaleManager
import app.time.DateFormatter

internal class DateConvertersInitializer(
    dateConverters: DateFormatter,
    private val localeProvider: LocaleManager
) {
    init {
        dateConverters.weekdayShortMonthFormatter(localeProvider.currentLocale)
    }
}
