package lv.chi.spendo.business.ui.appointment.update.time

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.ZonedDateTime

/**
 * What the time-reservation screen needs to edit an existing reservation.
 */
@Keep
@Parcelize
data class UpdateTimeReservationParams(
    val reservationId: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val calendar: CalendarListItem,
    val reason: String?,
    val hasFutureReservations: Boolean
) : Parcelable
