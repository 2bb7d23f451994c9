/*
 * Carries the chosen date and calendar into the slot creation screen through a Parcel, and turns
 * them into the screen's starting state. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order: the date first, then the calendar's own fields.
 */
package lv.chi.spendo.business.ui.slot.create

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.LocalDate

@Keep
data class CreateSlotParams(
    val selectedDate: LocalDate,
    val calendar: CalendarListItem
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The LocalDate goes in as a Serializable, so createFromParcel reads it back with
        // readSerializable and a cast.
        dest.writeSerializable(selectedDate)
        // The calendar writes its fields straight into this parcel rather than as a nested
        // Parcelable, so the reader must call CalendarListItem.CREATOR directly at the same
        // position.
        calendar.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<CreateSlotParams> {
        override fun createFromParcel(parcel: Parcel): CreateSlotParams {
            return CreateSlotParams(
                selectedDate = parcel.readSerializable() as LocalDate,
                calendar = CalendarListItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CreateSlotParams?> {
            // Android uses this to build typed arrays; the slots start as null.
            return arrayOfNulls(size)
        }
    }

    /**
     * A selected date for which isBefore(today) holds is replaced by today, so both title and
     * selectedDate get the same adjusted value and the screen opens in create mode.
     */
    fun toState(today: LocalDate) = CreateSlotViewModel.State(
        initialDate = selectedDate.takeUnless {
            it.isBefore(today)
        } ?: today,
        selectedDate = selectedDate.takeUnless {
            it.isBefore(today)
        } ?: today,
        calendarId = calendar.id,
        calendar = calendar,
        isSlotUpdate = false
    )
}
