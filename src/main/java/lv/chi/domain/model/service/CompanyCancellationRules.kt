/*
 * Holds two refund-hour thresholds and parcels them as two ints. The writer and the creator use
 * the same order, so the fields come back without being swapped.
 */
package lv.chi.domain.model.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CompanyCancellationRules(
  val fullRefundHours: Int,
  val halfRefundHours: Int,
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeInt(fullRefundHours)
    dest.writeInt(halfRefundHours)
  }

  companion object {
    private val DEFAULT = CompanyCancellationRules(24, 3)

    @JvmField
    val CREATOR =
      object : Parcelable.Creator<CompanyCancellationRules> {
        // Reads by position: the first int becomes fullRefundHours and the second becomes
        // halfRefundHours, matching the order in writeToParcel.
        override fun createFromParcel(parcel: Parcel) =
          CompanyCancellationRules(
            parcel.readInt(),
            parcel.readInt(),
          )

        override fun newArray(size: Int) = Array<CompanyCancellationRules?>(size) { null }
      }
  }
}
