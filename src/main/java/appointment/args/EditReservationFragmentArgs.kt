/*
 * Holds the three navigation arguments for editing a reservation and converts them to and from a
 * Bundle. toBundle writes a flag and two nullable parameter objects, and fromBundle reads them
 * back under the same three string keys, so the keys in both methods must stay identical. Each
 * object is stored as Parcelable or Serializable, chosen by checking its declared class rather
 * than the instance. fromBundle requires every key to be present, even when its stored value is
 * null.
 */
package appointment.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import lv.chi.spendo.business.ui.appointment.update.reservation.UpdateAppointmentParams
import lv.chi.spendo.business.ui.appointment.update.time.UpdateTimeReservationParams
import java.io.Serializable

data class EditReservationFragmentArgs(
    val isTimeReservation: Boolean,
    val timeParams: UpdateTimeReservationParams?,
    val appointmentParams: UpdateAppointmentParams?,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isTimeReservation", this.isTimeReservation)
        // The check is on the class, not the value, so a null timeParams is still written under
        // its key, and fromBundle later reads it back as null.
        if (Parcelable::class.java.isAssignableFrom(UpdateTimeReservationParams::class.java)) {
            result.putParcelable("timeParams", this.timeParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UpdateTimeReservationParams::class.java)) {
            result.putSerializable("timeParams", this.timeParams as Serializable?)
        } else {
            throw UnsupportedOperationException(UpdateTimeReservationParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same choice as for timeParams: for example, if UpdateAppointmentParams implements only
        // Serializable, the first test fails and putSerializable is used.
        if (Parcelable::class.java.isAssignableFrom(UpdateAppointmentParams::class.java)) {
            result.putParcelable("appointmentParams", this.appointmentParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UpdateAppointmentParams::class.java)) {
            result.putSerializable("appointmentParams", this.appointmentParams as Serializable?)
        } else {
            throw UnsupportedOperationException(UpdateAppointmentParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditReservationFragmentArgs {
            // Sets the class loader so that Parcelable values of app classes can be unmarshalled
            // when the bundle is read.
            bundle.classLoader = EditReservationFragmentArgs::class.java.classLoader
            val __isTimeReservation : Boolean
            if (bundle.containsKey("isTimeReservation")) {
                __isTimeReservation = bundle.getBoolean("isTimeReservation")
            } else {
                throw IllegalArgumentException("Required argument \"isTimeReservation\" is missing and does not have an android:defaultValue")
            }
            val __timeParams : UpdateTimeReservationParams?
            if (bundle.containsKey("timeParams")) {
                if (Parcelable::class.java.isAssignableFrom(UpdateTimeReservationParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(UpdateTimeReservationParams::class.java)) {
                    // bundle.get returns the stored object as is; if that object is of another
                    // type, this cast throws ClassCastException.
                    __timeParams = bundle.get("timeParams") as UpdateTimeReservationParams?
                } else {
                    throw UnsupportedOperationException(UpdateTimeReservationParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeParams\" is missing and does not have an android:defaultValue")
            }
            val __appointmentParams : UpdateAppointmentParams?
            if (bundle.containsKey("appointmentParams")) {
                if (Parcelable::class.java.isAssignableFrom(UpdateAppointmentParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(UpdateAppointmentParams::class.java)) {
                    __appointmentParams = bundle.get("appointmentParams") as UpdateAppointmentParams?
                } else {
                    throw UnsupportedOperationException(UpdateAppointmentParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appointmentParams\" is missing and does not have an android:defaultValue")
            }
            // No check ties isTimeReservation to which of the two params is non-null; both may be
            // null.
            return EditReservationFragmentArgs(__isTimeReservation, __timeParams, __appointmentParams)
        }
    }
}
