/*
 * Parses ISO-8601 offset date-time strings and formats dates and times as strings or as ready-made
 * DateTimeFormatter objects. Most factory methods read the current locale from LocaleManager on
 * every call, so a locale change applies to formatters created afterwards, not to ones already
 * held. The lt, ru and lv branches put the day before the month; any other language uses
 * month-first patterns.
 */
package app.time

import app.locale.LocaleManager
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class DateFormatter(
  private val localeProvider: LocaleManager,
) {

  /**
   * Formats the wall-clock time in the value's own offset without converting it, so 09:30+02:00
   * gives "09:30".
   */
  private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

  private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

  /**
   * Input must carry an offset such as +02:00 or Z; text without one makes parse throw
   * DateTimeParseException.
   */
  private val isoFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

  private val systemZone by lazy(LazyThreadSafetyMode.NONE) { ZoneId.systemDefault() }

  private val utcZoneId by lazy(LazyThreadSafetyMode.NONE) { ZoneId.of("UTC") }

  /**
   * The result's zone is the parsed fixed offset, with no region rules attached.
   */
  fun parseZonedDateTime(stringDateTime: String): ZonedDateTime =
    OffsetDateTime.parse(stringDateTime, isoFormatter).toZonedDateTime()

  fun parseInZone(stringDateTime: String, sourceZoneId: ZoneId): ZonedDateTime {
    // Keeps the instant and re-expresses it in sourceZoneId, so "10:00+02:00" read with UTC
    // becomes 08:00 UTC.
    return OffsetDateTime.parse(stringDateTime, isoFormatter).atZoneSameInstant(sourceZoneId)
  }

  /**
   * Plain alias of parseInZone with the same result.
   */
  fun parseWithZone(stringDateTime: String, sourceZoneId: ZoneId): ZonedDateTime = parseInZone(stringDateTime, sourceZoneId)

  /**
   * Plain alias of parseInZone with the same result.
   */
  fun parseZonedDateTimeAt(stringDateTime: String, sourceZoneId: ZoneId): ZonedDateTime = parseInZone(stringDateTime, sourceZoneId)

  fun formatTime(date: ZonedDateTime): String {
    return timeFormatter.format(date.toOffsetDateTime())
  }

  /**
   * Epoch millis depend only on the instant, so the offset in the string changes the value but not
   * its meaning.
   */
  fun parseMillis(stringDateTime: String): Long =
    OffsetDateTime.parse(stringDateTime, isoFormatter).toInstant().toEpochMilli()

  fun formatDate(date: LocalDate): String {
    return dateFormatter.format(date)
  }

  fun formatIso(dateTime: ZonedDateTime): String {
    return isoFormatter.format(dateTime.toOffsetDateTime())
  }

  fun formatIsoUtc(dateTime: ZonedDateTime): String {
    // Shifts to UTC first, so 12:00+03:00 is written as 09:00 with a zero offset, which this
    // formatter prints as "Z".
    return isoFormatter.format(dateTime.withZoneSameInstant(utcZoneId).toOffsetDateTime())
  }

  fun localizedMediumDateFormatter(): DateTimeFormatter =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
      .withLocale(localeProvider.currentLocale())

  fun monthYearFormatter(): DateTimeFormatter =
    DateTimeFormatter.ofPattern("MMMM yyyy", localeProvider.currentLocale())

  fun weekdayDateFormatter(locale: Locale): DateTimeFormatter {
    // Locale.language is a lowercase ISO 639 code, so only these exact codes match; "EE" prints
    // the short weekday name.
    val pattern = when (locale.language) {
      "lt" -> "EE, MMMM d"
      "ru" -> "EE, d MMMM"
      "lv" -> "EE, d. MMMM"
      else -> "EE, MMMM d"
    }
    return DateTimeFormatter.ofPattern(pattern, locale)
  }

  fun weekdayShortMonthFormatter(locale: Locale): DateTimeFormatter {
    // "EEEE" prints the full weekday name and "MMM" the short month name.
    val pattern = when (locale.language) {
      "lt" -> "EEEE, MMM d"
      "ru" -> "EEEE, d MMM"
      "lv" -> "EEEE, d. MMM"
      else -> "EEEE, MMM d"
    }
    return DateTimeFormatter.ofPattern(pattern, locale)
  }

  /**
   * Unlike localizedMediumDateFormatter, no locale from LocaleManager is applied here.
   */
  fun mediumDateFormatter(): DateTimeFormatter =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

  fun dottedDateFormatter(): DateTimeFormatter {
    // The trailing dot is a literal, so the output ends with a period.
    return DateTimeFormatter.ofPattern("dd.MM.yyyy.", localeProvider.currentLocale())
  }

  fun monthDayFormatter(): DateTimeFormatter {
    val locale = localeProvider.currentLocale()
    val pattern = when (locale.language) {
      "lt" -> "MMMM d"
      "ru" -> "d MMMM"
      "lv" -> "d. MMMM"
      else -> "MMMM d"
    }
    return DateTimeFormatter.ofPattern(pattern, locale)
  }

  fun monthDayTimeFormatter(): DateTimeFormatter {
    val locale = localeProvider.currentLocale()
    val pattern = when (locale.language) {
      "lt" -> "MMMM d, HH:mm"
      "ru" -> "d MMMM, HH:mm"
      "lv" -> "d. MMMM, HH:mm"
      else -> "MMMM d, HH:mm"
    }
    return DateTimeFormatter.ofPattern(pattern, locale)
  }

  fun monthDayYearFormatter(): DateTimeFormatter {
    val locale = localeProvider.currentLocale()
    val pattern = when (locale.language) {
      "lt" -> "MMMM d, yyyy"
      "ru" -> "d MMMM, yyyy"
      "lv" -> "d. MMMM, yyyy"
      else -> "MMMM d, yyyy"
    }
    return DateTimeFormatter.ofPattern(pattern, locale)
  }

  fun localizedDateFormatter(): DateTimeFormatter =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
      .withLocale(localeProvider.currentLocale())
}
