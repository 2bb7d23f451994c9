/*
 * Carries the four navigation arguments of the checked-in clients list screen and converts them to
 * and from a Bundle under keys matching the property names. toBundle and fromBundle must agree on
 * those keys and types, because fromBundle rejects any missing argument and any null string with
 * IllegalArgumentException.
 */
package app.slots.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class SlotCheckedInClientsListFragmentArgs(
    val slotId: String,
    val spotsTotal: Int,
    val numericDate: String,
    val time: String,
) : NavArgs {
    @Suppress("unused")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("slotId", this.slotId)
        result.putInt("spotsTotal", this.spotsTotal)
        result.putString("numericDate", this.numericDate)
        result.putString("time", this.time)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("unused")
        fun fromBundle(bundle: Bundle): SlotCheckedInClientsListFragmentArgs {
            // Setting the class loader before reading lets the bundle unmarshal values with this
            // app's classes.
            bundle.classLoader = SlotCheckedInClientsListFragmentArgs::class.java.classLoader
            val __slotId: String
            // containsKey is checked first because getString returns null both for an absent key
            // and for a stored null, and the two cases get different messages.
            if (bundle.containsKey("slotId")) {
                __slotId =
                    bundle.getString("slotId") ?: throw IllegalArgumentException("Argument \"slotId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"slotId\" is missing and does not have an android:defaultValue")
            }
            val __spotsTotal: Int
            if (bundle.containsKey("spotsTotal")) {
                // getInt cannot return null; a key stored with a non-Int value yields 0 rather
                // than an exception.
                __spotsTotal = bundle.getInt("spotsTotal")
            } else {
                throw IllegalArgumentException("Required argument \"spotsTotal\" is missing and does not have an android:defaultValue")
            }
            val __numericDate: String
            if (bundle.containsKey("numericDate")) {
                __numericDate =
                    bundle.getString("numericDate")
                        ?: throw IllegalArgumentException("Argument \"numericDate\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"numericDate\" is missing and does not have an android:defaultValue")
            }
            val __time: String
            if (bundle.containsKey("time")) {
                __time =
                    bundle.getString("time") ?: throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"time\" is missing and does not have an android:defaultValue")
            }
            // Positional order must match the constructor: slotId, spotsTotal, numericDate, time.
            return SlotCheckedInClientsListFragmentArgs(__slotId, __spotsTotal, __numericDate, __time)
        }
    }
}
