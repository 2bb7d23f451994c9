/*
 * Carries the arguments for the reject appointment screen and converts them to and from a Bundle,
 * using the property names as keys. toBundle writes all six values; fromBundle reads them back and
 * throws IllegalArgumentException if any key is absent, or if id, date or time is present but
 * null. fee is the only nullable value, yet its key must still exist.
 */
package app.reject

import android.os.Bundle
import androidx.navigation.NavArgs

data class RejectAppointmentFragmentArgs(
  val id: String,
  val isSlot: Boolean,
  val cancelFuture: Boolean,
  val date: String,
  val time: String,
  val fee: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    result.putBoolean("isSlot", this.isSlot)
    result.putBoolean("cancelFuture", this.cancelFuture)
    result.putString("date", this.date)
    result.putString("time", this.time)
    // fee may be null, but the key is still written, which fromBundle requires.
    result.putString("fee", this.fee)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RejectAppointmentFragmentArgs {
      // Set before any read so the bundle unparcels its contents with this class's loader.
      bundle.classLoader = RejectAppointmentFragmentArgs::class.java.classLoader
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      // getBoolean would return false for a missing key, so the containsKey check is what makes
      // isSlot required.
      val __isSlot : Boolean
      if (bundle.containsKey("isSlot")) {
        __isSlot = bundle.getBoolean("isSlot")
      } else {
        throw IllegalArgumentException("Required argument \"isSlot\" is missing and does not have an android:defaultValue")
      }
      val __cancelFuture : Boolean
      if (bundle.containsKey("cancelFuture")) {
        __cancelFuture = bundle.getBoolean("cancelFuture")
      } else {
        throw IllegalArgumentException("Required argument \"cancelFuture\" is missing and does not have an android:defaultValue")
      }
      val __date : String?
      if (bundle.containsKey("date")) {
        __date = bundle.getString("date")
        if (__date == null) {
          throw IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
      }
      val __time : String?
      if (bundle.containsKey("time")) {
        __time = bundle.getString("time")
        if (__time == null) {
          throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"time\" is missing and does not have an android:defaultValue")
      }
      // A key holding null is accepted here, unlike id, date and time; only a missing key throws.
      val __fee : String?
      if (bundle.containsKey("fee")) {
        __fee = bundle.getString("fee")
      } else {
        throw IllegalArgumentException("Required argument \"fee\" is missing and does not have an android:defaultValue")
      }
      return RejectAppointmentFragmentArgs(__id, __isSlot, __cancelFuture, __date, __time, __fee)
    }
  }
}
