/*
 * Navigation arguments of the checkout screen, written to and read from a Bundle under fixed keys
 * that both sides must share.
 */
package checkout

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the checkout screen: a no-show checkout, or a checkout that requests the payment
 * from the client (postPayment).
 */
data class CheckoutFragmentArgs(
    val reservationId: String,
    val noShow: Boolean = false,
    val postPayment: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("reservationId", reservationId)
        putBoolean("noShow", noShow)
        putBoolean("postPayment", postPayment)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
            bundle.classLoader = CheckoutFragmentArgs::class.java.classLoader
            // reservationId is required: a bundle without it fails here with
            // IllegalArgumentException rather than producing args with no id. The two flags read
            // as false when absent, matching the constructor defaults.
            val reservationId = bundle.getString("reservationId")
                ?: throw IllegalArgumentException("Required argument \"reservationId\" is missing or null")
            return CheckoutFragmentArgs(
                reservationId,
                bundle.getBoolean("noShow", false),
                bundle.getBoolean("postPayment", false)
            )
        }
    }
}
