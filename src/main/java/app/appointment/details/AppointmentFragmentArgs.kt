/*
 * Holds the single required reservationId navigation argument. toBundle writes it into a Bundle
 * under the key "reservationId", and fromBundle reads it back from one, failing when the key is
 * absent.
 */
package app.appointment.details

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments passed to [AppointmentFragment] via Navigation.
 */
data class AppointmentFragmentArgs(val reservationId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("reservationId", reservationId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentFragmentArgs {
            bundle.classLoader = AppointmentFragmentArgs::class.java.classLoader
            // A missing key and a present-but-null value are separate failures, and each raises
            // IllegalArgumentException with its own message.
            if (!bundle.containsKey("reservationId")) {
                throw IllegalArgumentException(
                    "Required argument \"reservationId\" is missing and does not have an android:defaultValue"
                )
            }
            return AppointmentFragmentArgs(
                bundle.getString("reservationId")
                    ?: throw IllegalArgumentException(
                        "Argument \"reservationId\" is marked as non-null but was passed a null value."
                    )
            )
        }
    }
}
