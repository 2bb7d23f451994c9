package app.calendar.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalTime

/**
 * Times of day without a date; crossing midnight is either flagged or implied by from being after
 * to.
 */
@Parcelize
data class TimeRange(
    val from: LocalTime,
    val to: LocalTime,
    val dateOverflow: Boolean = false,
) : Parcelable {
    /**
     * Example: 22:00 to 02:00 spans days even with dateOverflow false.
     */
    val spansDays: Boolean
        get() = dateOverflow || from.isAfter(to)

    /**
     * A range can be saved when it ends after it starts, or at midnight of the next day.
     */
    fun isValid(): Boolean = dateOverflow || to.isAfter(from)
}
