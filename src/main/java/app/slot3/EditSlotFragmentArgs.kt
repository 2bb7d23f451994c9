/*
 * Carries two nullable slot parameter objects as navigation arguments and converts them to and
 * from an Android Bundle under the keys "createParams" and "updateParams". toBundle always writes
 * both keys, so a Bundle it produces meets fromBundle's requirement that both keys exist, even
 * when a value is null.
 */
package app.slot3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import lv.chi.spendo.business.ui.slot.create.CreateSlotParams
import lv.chi.spendo.business.ui.slot.create.UpdateSlotParams
import java.io.Serializable

data class EditSlotFragmentArgs(
  val createParams: CreateSlotParams?,
  val updateParams: UpdateSlotParams?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The storage method is chosen by checking at runtime whether the parameter class is
    // Parcelable, then Serializable. Parcelable wins when a class is both, and a class that is
    // neither fails with UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(CreateSlotParams::class.java)) {
      result.putParcelable("createParams", this.createParams)
    } else if (Serializable::class.java.isAssignableFrom(CreateSlotParams::class.java)) {
      result.putSerializable("createParams", this.createParams as Serializable?)
    } else {
      throw UnsupportedOperationException(CreateSlotParams::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(UpdateSlotParams::class.java)) {
      result.putParcelable("updateParams", this.updateParams)
    } else if (Serializable::class.java.isAssignableFrom(UpdateSlotParams::class.java)) {
      result.putSerializable("updateParams", this.updateParams as Serializable?)
    } else {
      throw UnsupportedOperationException(UpdateSlotParams::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }


  companion object  {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditSlotFragmentArgs {
      // Setting this class's loader lets the Bundle resolve the app's own parameter classes when
      // it unmarshals its contents.
      bundle.setClassLoader(EditSlotFragmentArgs::class.java.classLoader)
      val __createParams : CreateSlotParams?
      if (bundle.containsKey("createParams")) {
        if (Parcelable::class.java.isAssignableFrom(CreateSlotParams::class.java) ||
            Serializable::class.java.isAssignableFrom(CreateSlotParams::class.java)) {
          // Bundle.get returns the stored object untyped, so this cast throws ClassCastException
          // if another type was stored under this key.
          __createParams = bundle.get("createParams") as CreateSlotParams?
        } else {
          throw UnsupportedOperationException(CreateSlotParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createParams\" is missing and does not have an android:defaultValue")
      }
      val __updateParams : UpdateSlotParams?
      if (bundle.containsKey("updateParams")) {
        if (Parcelable::class.java.isAssignableFrom(UpdateSlotParams::class.java) ||
            Serializable::class.java.isAssignableFrom(UpdateSlotParams::class.java)) {
          __updateParams = bundle.get("updateParams") as UpdateSlotParams?
        } else {
          throw UnsupportedOperationException(UpdateSlotParams::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"updateParams\" is missing and does not have an android:defaultValue")
      }
      return EditSlotFragmentArgs(__createParams, __updateParams)
    }
  }
}
