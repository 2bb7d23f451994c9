/*
 * Carries one calendar entry for a selector list and flattens it into a Parcel so it can be passed
 * through a Bundle. writeToParcel and CREATOR must handle the same five fields in the same order:
 * id, booking mode name, avatar, title, then the formatted display title.
 */
package lv.chi.spendo.business.ui.selectors.calendar

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util.FormatText
import lv.chi.domain.model.service.BookingMode

@Keep
data class CalendarListItem(
    val id: String,
    val type: BookingMode,
    val avatar: String?,
    val title: String,
    val displayTitle: FormatText
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The mode is stored by its enum name and rebuilt with valueOf, so the constant names must
        // match on both sides.
        parcel.writeString(type.name)
        parcel.writeString(avatar)
        parcel.writeString(title)
        parcel.writeParcelable(displayTitle, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarListItem> = object : Parcelable.Creator<CalendarListItem> {
            override fun createFromParcel(parcel: Parcel): CalendarListItem {
                // Only avatar may come back null; the other reads use !! and throw if the parcel
                // holds null in their place.
                return CalendarListItem(
                    parcel.readString()!!,
                    BookingMode.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readParcelable<FormatText>(CalendarListItem::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CalendarListItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
