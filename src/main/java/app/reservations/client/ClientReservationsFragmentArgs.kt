/*
 * Carries the single required client id navigation argument. toBundle writes it under the
 * "clientId" key, and fromBundle reads it back from that key.
 */
package app.reservations.client

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClientReservationsFragmentArgs(
    val clientId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clientId", this.clientId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClientReservationsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = ClientReservationsFragmentArgs::class.java.classLoader
            val __clientId : String?
            if (bundle.containsKey("clientId")) {
                __clientId = bundle.getString("clientId")
                if (__clientId == null) {
                    throw IllegalArgumentException("Argument \"clientId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue")
            }
            return ClientReservationsFragmentArgs(__clientId)
        }
    }
}
