/*
 * Builds an optional highlighted warning when a reservation's start lies more than an hour from
 * the current Clock time. Inside that hour it returns null. Otherwise the message embeds the
 * absolute gap as duration text and highlights both the attention word and that duration.
 */
package app.appointment.details

import android.content.Context
import android.text.SpannableString
import app.time.Clock
import app.ui.util.highlightText
import app.util.DurationUtils
import lv.chi.spendo.business.R
import org.threeten.bp.ZonedDateTime
import kotlin.math.absoluteValue

class ReservationWarningFormatter(
    private val currentTime: Clock
) {
    fun buildWarning(context: Context, start: ZonedDateTime): SpannableString? {
        val minutesDiff = DurationUtils.minutesBetween(start, currentTime.currentZonedDateTime())
        val delta = DurationUtils.durationText(minutesDiff.absoluteValue).resolve(context)

        // Example: a minutesDiff of -90 gives the not-started text, with a delta formatted from 90
        // minutes. Exactly -60 or 60 returns null.
        val warning = when {
            minutesDiff < -1 * 60 -> context.getString(R.string.qr_business_reservation_warning_not_started, delta)
            minutesDiff > 60 -> context.getString(R.string.qr_business_reservation_warning_already_ended, delta)
            else -> return null
        }

        val text = SpannableString(warning)
        val keys = listOf(
            context.getString(R.string.qr_business_reservation_warning_attention),
            delta
        )

        return keys.fold(text) { acc, s -> acc.highlightText(s) }
    }
}
