/*
 * Carries one service row's display values and raw figures, and lets the row be passed around as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same thirteen fields in
 * the same order, because a Parcel stores no field names. Adding, removing or reordering a field
 * on only one side shifts every later read onto the wrong value.
 */
package app.services

import android.os.Parcel
import android.os.Parcelable
import app.util.FormatText

data class ServiceListItem(
    val id: String,
    val strokeColor: Int,
    val fillColor: Int,
    val title: String,
    val ticketTitle: String?,
    val duration: Int,
    val durationLabel: FormatText,
    val priceLabel: String,
    val price: Int,
    val currency: String,
    val spots: Int,
    val minSpots: Int,
    val maxSpots: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(strokeColor)
        out.writeInt(fillColor)
        out.writeString(title)
        // ticketTitle is the only nullable string here, so it is the one string read back without
        // a not-null assertion.
        out.writeString(ticketTitle)
        out.writeInt(duration)
        // durationLabel is written as a nested Parcelable, which is why the read side passes a
        // class loader for it.
        out.writeParcelable(durationLabel, flags)
        out.writeString(priceLabel)
        out.writeInt(price)
        out.writeString(currency)
        out.writeInt(spots)
        out.writeInt(minSpots)
        out.writeInt(maxSpots)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceListItem> {
            override fun createFromParcel(parcel: Parcel): ServiceListItem {
                return ServiceListItem(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readParcelable<FormatText>(ServiceListItem::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ServiceListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
