/*
 * Carries the reservation id for the waiting-payment screen and converts it to and from a Bundle
 * under the key "reservationId". fromBundle rejects a bundle where that key is absent or holds
 * null.
 */
package app.reservation.waitingpayment

import android.os.Bundle

import androidx.navigation.NavArgs

data class WaitingPaymentFragmentArgs(
    val reservationId: String
) : NavArgs {

    @Suppress("UNCHECKED_CAST") fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("reservationId", this.reservationId)
        return result
    }

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): WaitingPaymentFragmentArgs {
            // Uses this class's loader, so values in the bundle are read with the app's classes.
            bundle.classLoader = WaitingPaymentFragmentArgs::class.java.classLoader
            val __reservationId : String?
            if (bundle.containsKey("reservationId")) {
                __reservationId = bundle.getString("reservationId")
                // A key can be present yet map to null, and that case is rejected apart from a
                // missing key.
                if (__reservationId == null) {
                    throw IllegalArgumentException("Argument \"reservationId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reservationId\" is missing and does not have an android:defaultValue")
            }
            return WaitingPaymentFragmentArgs(__reservationId)
        }
    }
}
