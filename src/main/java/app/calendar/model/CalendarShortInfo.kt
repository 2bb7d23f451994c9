/*
 * Parcelable summary of a calendar: its id, booking mode, title and an optional URL.
 */
package app.calendar.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lv.chi.domain.model.service.BookingMode

@Parcelize
data class CalendarShortInfo(
    val id: String,
    val type: BookingMode,
    val title: String,
    val url: String?,
) : Parcelable
