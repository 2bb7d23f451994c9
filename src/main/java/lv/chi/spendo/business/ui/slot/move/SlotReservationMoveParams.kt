/*
 * Carries a reservation's identifiers, original date and spot count as a navigation argument,
 * written to and read from a Parcel by hand. createFromParcel must read fields in exactly the
 * order writeToParcel writes them. Changing one side alone misaligns every later field.
 */
package lv.chi.spendo.business.ui.slot.move

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.threeten.bp.LocalDate

@Keep
data class SlotReservationMoveParams(
        val companyId: String,
        val serviceId: String,
        val calendarId : String?,
        val reservationId: String,
        val originalDate: LocalDate,
        val spots : Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(serviceId)
        parcel.writeString(calendarId)
        parcel.writeString(reservationId)
        // LocalDate goes through Java serialization and is cast back on read.
        parcel.writeSerializable(originalDate)
        parcel.writeInt(spots)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlotReservationMoveParams> = object : Parcelable.Creator<SlotReservationMoveParams> {
            override fun createFromParcel(parcel: Parcel): SlotReservationMoveParams {
                // companyId, serviceId and reservationId use !!, so a null read for any of them
                // throws. Only calendarId may be null.
                return SlotReservationMoveParams(
                    companyId = parcel.readString()!!,
                    serviceId = parcel.readString()!!,
                    calendarId = parcel.readString(),
                    reservationId = parcel.readString()!!,
                    originalDate = parcel.readSerializable() as LocalDate,
                    spots = parcel.readInt()
                )
            }

            override fun newArray(size: Int) = Array<SlotReservationMoveParams?>(size) { null }
        }
    }
}
