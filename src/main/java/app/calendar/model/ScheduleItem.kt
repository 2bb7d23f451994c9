/*
 * Models calendar schedule entries as two parcelable kinds: timed reservations that carry a
 * status, and slots that carry total and taken spot counts.
 */
package app.calendar.model

import android.os.Parcelable
import api.checkout.ReservationStatus
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZoneId

/**
 * Only id, deepLink and time can be read through the base type. Title, zoneId and colorIndex are
 * plain constructor arguments here, so read them from each subclass.
 */
sealed class ScheduleItem(
    open val id: String,
    open val deepLink: String,
    title: String,
    open val time: TimeRange,
    zoneId: ZoneId,
    colorIndex: Int,
) : Parcelable {

    @Parcelize
    data class TimeItem(
        override val id: String,
        override val deepLink: String,
        val title: String,
        override val time: TimeRange,
        val zoneId: ZoneId,
        val colorIndex: Int,
        val subtitle: String,
        val status: ReservationStatus,
    ) : ScheduleItem(id, deepLink, title, time, zoneId, colorIndex)

    @Parcelize
    data class SlotItem(
        override val id: String,
        override val deepLink: String,
        val title: String,
        override val time: TimeRange,
        val zoneId: ZoneId,
        val colorIndex: Int,
        val totalSpots: Int,
        val takenSpots: Int,
    ) : ScheduleItem(id, deepLink, title, time, zoneId, colorIndex)

}
