/*
 * Formats a LocalDate with a month-year formatter taken once at construction, then capitalises a
 * lowercase first character using the locale current at each call. getLabel, formatLabel, format
 * and formatDate all return formatMonthYear's result.
 */
package app.format

import app.locale.LocaleManager
import app.time.DateFormatter
import org.threeten.bp.LocalDate

internal class RepeatService(
    dateConverters: DateFormatter,
    private val localeProvider: LocaleManager
) {
    private var monthYearFormatter = dateConverters.monthYearFormatter()

    fun formatMonthYear(date: LocalDate): String {
        return date
            .format(monthYearFormatter)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(localeProvider.currentLocale) else it.toString() }
    }

    fun getLabel(date: LocalDate): String = formatMonthYear(date)

    fun formatLabel(date: LocalDate): String = formatMonthYear(date)

    fun format(date: LocalDate): String = formatMonthYear(date)

    fun formatDate(date: LocalDate): String = formatMonthYear(date)
}
