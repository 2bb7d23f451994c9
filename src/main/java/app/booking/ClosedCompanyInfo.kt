/*
 * Closure details: a disabled flag, optional from and until times, and an optional message, each
 * of which may be null.
 */
package app.booking

import org.threeten.bp.ZonedDateTime

data class ClosedCompanyInfo(
    val isDisabled: Boolean,
    val from: ZonedDateTime?,
    val until: ZonedDateTime?,
    val message: String?
)
