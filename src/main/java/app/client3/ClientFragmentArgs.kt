package app.client3

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the client screen; clientId is required and non-null.
 */
data class ClientFragmentArgs(val clientId: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clientId", this.clientId)
        return result
    }

    companion object {
        /** @param bundle Bundle containing navigation arguments.
         * @return A new instance of ClientFragmentArgs created from [Bundle]
         *
         * @throws IllegalArgumentException if a required argument is missing
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClientFragmentArgs {
            // Sets the class loader so parcelable contents of the bundle can be unmarshalled.
            bundle.classLoader = ClientFragmentArgs::class.java.classLoader
            // A missing key and a key holding null fail differently: the first throws
            // IllegalArgumentException here, the second via requireNotNull.
            val clientId: String? = if (bundle.containsKey("clientId")) {
                bundle.getString("clientId")
            } else {
                throw IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue")
            }
            requireNotNull(clientId) { "Argument \"clientId\" is marked as non-null but was passed a null value." }
            return ClientFragmentArgs(clientId)
        }
    }
}
