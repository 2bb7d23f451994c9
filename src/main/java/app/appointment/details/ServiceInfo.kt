/*
 * Holds the display data for one booked service: colours, prices with their labels, the business,
 * the date and time, the schedule and the spot limits. @Parcelize generates its Parcel code, so it
 * can travel inside the card data that the preview dialog receives. The dialog reads its date and
 * time to build the date-time label.
 */
package app.appointment.details

import android.os.Parcelable
import app.calendar.model.CalendarShortInfo
import app.calendar.model.ScheduleItem
import app.calendar.model.TimeRange
import app.util.FormatText
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceInfo(
    val id: String?,
    val strokeColor: Int,
    val fillColor: Int,
    val name: String,
    val duration: Int,
    val durationLabel: FormatText,
    val price: Int,
    val priceLabel: String?,
    val originalPrice: Int,
    val originalPriceLabel: String?,
    val currency: String?,
    val hasPromotion: Boolean,
    val businessName: String,
    val businessAvatar: String?,
    val date: String,
    val numericDate: String,
    val time: FormatText,
    val schedulePreview: List<ScheduleItem>?,
    val calendar: CalendarShortInfo?,
    val workHours: TimeRange?,
    val spots: Int,
    val minSpots: Int,
    val maxSpots: Int,
    val ticketTitle: String?,
) : Parcelable
