/*
 * Carries everything needed to edit an existing reservation between screens as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR reads them back in that same
 * order, so both sides must always change together. The Keep annotation stops code shrinking from
 * removing or renaming the class.
 */
package lv.chi.spendo.business.ui.appointment.update.reservation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import lv.chi.spendo.business.ui.clients.list.ClientListItem
import lv.chi.spendo.business.ui.selectors.calendar.CalendarListItem
import org.threeten.bp.ZonedDateTime
import app.services.ServiceListItem

@Keep
data class UpdateAppointmentParams(val reservationId: String, val startDate: ZonedDateTime, val endDate: ZonedDateTime, val calendar: CalendarListItem,
                                   val service: ServiceListItem, val client: ClientListItem, val isClientInitiated: Boolean,
                                   val isPriceEditable: Boolean, val note: String?, val hasFutureReservations: Boolean) : Parcelable {
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are stored as the ints 1 or 0 and dates as Serializable. The nested list items
     * write their own fields inline, with no length or marker between them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(reservationId)
            writeSerializable(startDate)
            writeSerializable(endDate)
            calendar.writeToParcel(this, flags)
            service.writeToParcel(this, flags)
            client.writeToParcel(this, flags)
            writeInt(if (isClientInitiated) 1 else 0)
            writeInt(if (isPriceEditable) 1 else 0)
            writeString(note)
            writeInt(if (hasFutureReservations) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateAppointmentParams> = object : Parcelable.Creator<UpdateAppointmentParams> {
            override fun createFromParcel(parcel: Parcel): UpdateAppointmentParams {
                // Reads must mirror the write order exactly: swapping the two flag reads would
                // turn isClientInitiated true and isPriceEditable false into the reverse.
                // reservationId must have been written non-null or the assertion throws, while
                // note may come back null.
                return UpdateAppointmentParams(
                    parcel.readString()!!,
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readSerializable() as ZonedDateTime,
                    CalendarListItem.CREATOR.createFromParcel(parcel),
                    ServiceListItem.CREATOR.createFromParcel(parcel),
                    ClientListItem.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UpdateAppointmentParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
