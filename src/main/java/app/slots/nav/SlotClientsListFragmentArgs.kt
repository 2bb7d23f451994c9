/*
 * Carries the slot id and start date for the slot clients list screen and round-trips them through
 * a Bundle. The date is stored as Parcelable or Serializable depending on which interface
 * ZonedDateTime implements, checked reflectively at runtime. fromBundle requires both arguments
 * and throws IllegalArgumentException when either is missing or null.
 */
package app.slots.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

data class SlotClientsListFragmentArgs(
    val slotId: String,
    val startDate: ZonedDateTime,
) : NavArgs {
    @Suppress("unused")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("slotId", this.slotId)
        // The threetenbp ZonedDateTime is Serializable rather than Parcelable, so the
        // putSerializable branch is the one taken.
        if (Parcelable::class.java.isAssignableFrom(ZonedDateTime::class.java)) {
            result.putParcelable("startDate", this.startDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ZonedDateTime::class.java)) {
            result.putSerializable("startDate", this.startDate as Serializable)
        } else {
            throw UnsupportedOperationException(ZonedDateTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("unused")
        fun fromBundle(bundle: Bundle): SlotClientsListFragmentArgs {
            // Needed so the serialized date is resolved with the app's class loader when the
            // bundle is unmarshalled.
            bundle.classLoader = SlotClientsListFragmentArgs::class.java.classLoader
            val __slotId: String
            if (bundle.containsKey("slotId")) {
                __slotId =
                    bundle.getString("slotId") ?: throw IllegalArgumentException("Argument \"slotId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"slotId\" is missing and does not have an android:defaultValue")
            }
            val __startDate: ZonedDateTime?
            if (bundle.containsKey("startDate")) {
                if (Parcelable::class.java.isAssignableFrom(ZonedDateTime::class.java) ||
                    Serializable::class.java.isAssignableFrom(ZonedDateTime::class.java)
                ) {
                    // The same get call serves both storage forms; a stored value of another type
                    // fails this cast with ClassCastException.
                    __startDate = bundle.get("startDate") as ZonedDateTime?
                } else {
                    throw UnsupportedOperationException(ZonedDateTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Reached when the key exists but maps to null, as opposed to the missing-key
                // branch below.
                if (__startDate == null) {
                    throw IllegalArgumentException("Argument \"startDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startDate\" is missing and does not have an android:defaultValue")
            }
            return SlotClientsListFragmentArgs(__slotId, __startDate)
        }
    }
}
