/*
 * Shares one 24-hour formatter, so a quarter past nine in the evening prints as 21:15.
 */
package app.timeline

import org.threeten.bp.format.DateTimeFormatter

object TimeFormats {

    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

}
