/*
 * Holds one required slot id as a navigation argument, written to a Bundle by toBundle and rebuilt
 * by fromBundle under the same "slotId" key. Equality and hashing depend only on that id.
 */
package app.slot

import android.os.Bundle
import androidx.navigation.NavArgs

class CheckoutArgs(
        val slotId: String
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("slotId", this.slotId)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutArgs) return false
        if (slotId != other.slotId) return false
        return true
    }

    override fun hashCode(): Int {
        return slotId.hashCode()
    }

    override fun toString(): String {
        return "SlotCheckoutFragmentArgs(slotId=$slotId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = CheckoutArgs::class.java.classLoader
            val __slotId : String?
            if (bundle.containsKey("slotId")) {
                __slotId = bundle.getString("slotId")
                if (__slotId == null) {
                    throw IllegalArgumentException("Argument \"slotId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"slotId\" is missing and does not have an android:defaultValue")
            }
            return CheckoutArgs(__slotId)
        }
    }
}
