/*
 * Describes a service with its booking mode, links, duration, price strings and flags, and parcels
 * it field by field. writeToParcel and createFromParcel must list the fields in the same order,
 * because the parcel stores no field names.
 */
package lv.chi.domain.model.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ServiceCalendarItem(
  val id: String,
  val type: BookingMode,
  val title: String,
  val thumbnail: String?,
  val deepLink: String,
  val duration: Int,
  val price: String,
  val originalPrice: String,
  val currency: String,
  val hasPromotion: Boolean,
  val stripeEnabled: Boolean,
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeString(id)
    // The enum is stored by constant name (e.g. "Slot", not "slot") and read back with valueOf, so
    // renaming a constant breaks the reading of parcels written before the rename.
    dest.writeString(type.name)
    dest.writeString(title)
    // thumbnail is the only nullable field; it is written as-is and read back without !!.
    dest.writeString(thumbnail)
    dest.writeString(deepLink)
    dest.writeInt(duration)
    dest.writeString(price)
    dest.writeString(originalPrice)
    dest.writeString(currency)
    // Booleans are sent as ints, 1 for true and 0 for false; any nonzero value reads back as true.
    dest.writeInt(if (hasPromotion) 1 else 0)
    dest.writeInt(if (stripeEnabled) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR =
      object : Parcelable.Creator<ServiceCalendarItem> {
        override fun createFromParcel(parcel: Parcel) =
          ServiceCalendarItem(
            id = parcel.readString()!!,
            type = BookingMode.valueOf(parcel.readString()!!),
            title = parcel.readString()!!,
            thumbnail = parcel.readString(),
            deepLink = parcel.readString()!!,
            duration = parcel.readInt(),
            price = parcel.readString()!!,
            originalPrice = parcel.readString()!!,
            currency = parcel.readString()!!,
            hasPromotion = parcel.readInt() != 0,
            stripeEnabled = parcel.readInt() != 0,
          )

        override fun newArray(size: Int) = arrayOfNulls<ServiceCalendarItem>(size)
      }
  }
}
