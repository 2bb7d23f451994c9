/*
 * Moves slotId through a Bundle under the "slotId" key. fromBundle sets the class loader before
 * reading and throws IllegalArgumentException when the key is missing or holds null.
 */
package slot

import android.os.Bundle
import androidx.navigation.NavArgs

data class SlotFragmentArgs(val slotId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("slotId", slotId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SlotFragmentArgs {
            bundle.classLoader = SlotFragmentArgs::class.java.classLoader
            val slotId = bundle.getString("slotId")
                ?: throw IllegalArgumentException("Required argument \"slotId\" is missing or null")
            return SlotFragmentArgs(slotId)
        }
    }
}
