/*
 * Describes a ticket option with an integer price, a price label, a currency and a count that
 * defaults to 0, parcelled field by field in declaration order.
 */
package lv.chi.domain.model.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ServiceTicketItem(
  val id: String,
  val serviceTicketId: String?,
  val title: String,
  val price: Int,
  val priceLabel: String,
  val currency: String,
  val count: Int = 0,
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeString(id)
    dest.writeString(serviceTicketId)
    dest.writeString(title)
    dest.writeInt(price)
    dest.writeString(priceLabel)
    dest.writeString(currency)
    dest.writeInt(count)
  }

  companion object {
    @JvmField
    val CREATOR =
      object : Parcelable.Creator<ServiceTicketItem> {
        // The arguments are positional, so their order must match writeToParcel. serviceTicketId
        // is the only string read without !!, because it may be null.
        override fun createFromParcel(parcel: Parcel) =
          ServiceTicketItem(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
          )

        override fun newArray(size: Int) = arrayOfNulls<ServiceTicketItem>(size)
      }
  }
}
