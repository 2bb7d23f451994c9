/*
 * Navigation argument of the client form, stored in a Bundle under the key "clientId".
 */
package client

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * A null client id opens the form for a new client; otherwise that client is edited.
 */
data class AddNewClientFragmentArgs(val clientId: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("clientId", clientId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddNewClientFragmentArgs {
            bundle.classLoader = AddNewClientFragmentArgs::class.java.classLoader
            // A missing key reads as null, so an empty bundle opens the new-client form.
            return AddNewClientFragmentArgs(bundle.getString("clientId"))
        }
    }
}
