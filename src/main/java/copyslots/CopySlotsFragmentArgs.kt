/*
 * Carries the start date of the slot copy screen through a Bundle as a Serializable value.
 */
package copyslots

import android.os.Bundle
import androidx.navigation.NavArgs
import org.threeten.bp.LocalDate

data class CopySlotsFragmentArgs(val fromDate: LocalDate) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("fromDate", fromDate)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CopySlotsFragmentArgs {
            bundle.classLoader = CopySlotsFragmentArgs::class.java.classLoader
            // A value of another type fails the cast with ClassCastException, and a missing key
            // fails with IllegalArgumentException.
            val fromDate = bundle.getSerializable("fromDate") as LocalDate?
                ?: throw IllegalArgumentException("Required argument \"fromDate\" is missing or null")
            return CopySlotsFragmentArgs(fromDate)
        }
    }
}
