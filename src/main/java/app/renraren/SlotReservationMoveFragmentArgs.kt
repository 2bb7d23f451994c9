/*
 * Carries a SlotReservationMoveParams value as the navigation argument under the "params" key,
 * writing it into a Bundle and reading it back out. In both directions, Parcelable or Serializable
 * handling is chosen by checking the params class at runtime.
 */
package app.renraren

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import lv.chi.spendo.business.ui.slot.move.SlotReservationMoveParams

data class SlotReservationMoveFragmentArgs(
	val params : SlotReservationMoveParams
) : NavArgs {
	@Suppress("CAST_NEVER_SUCCEEDS")
	fun toBundle(): Bundle {
		val result = Bundle()
		// Parcelable is checked first, so a type that implements both interfaces is stored as
		// Parcelable.
		if (Parcelable::class.java.isAssignableFrom(SlotReservationMoveParams::class.java)) {
			result.putParcelable("params", this.params as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(SlotReservationMoveParams::class.java)) {
			result.putSerializable("params", this.params as Serializable)
		} else {
			throw UnsupportedOperationException(SlotReservationMoveParams::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): SlotReservationMoveFragmentArgs {
			// Sets the bundle's class loader so the stored params can be unmarshalled with this
			// class's loader.
			bundle.classLoader = SlotReservationMoveFragmentArgs::class.java.classLoader
			val __params : SlotReservationMoveParams?
			if (bundle.containsKey("params")) {
				if (Parcelable::class.java.isAssignableFrom(SlotReservationMoveParams::class.java) || Serializable::class.java.isAssignableFrom(SlotReservationMoveParams::class.java)) {
					__params = bundle.get("params") as SlotReservationMoveParams?
				} else {
					throw UnsupportedOperationException(SlotReservationMoveParams::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				// A key that is present but holds null is rejected just like a missing key,
				// because params is non-null.
				if (__params == null) {
					throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
			}
			return SlotReservationMoveFragmentArgs(__params)
		}
	}
}
