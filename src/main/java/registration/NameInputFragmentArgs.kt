/*
 * Carries three required string navigation arguments between screens in a Bundle. toBundle writes
 * them under fixed keys, and fromBundle reads them back under the same keys, so the key strings
 * must stay identical in both methods. fromBundle checks arg_phone, then arg_code, then
 * arg_phone_code. It throws IllegalArgumentException at the first key that is absent or holds
 * null, so any instance it returns has all three values set.
 */
package registration

import android.os.Bundle
import androidx.navigation.NavArgs

data class NameInputFragmentArgs(
        val argPhone: String,
        val argCode: String,
        val argPhoneCode: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // These keys are the argument names that fromBundle looks up; renaming one here without
        // renaming it there breaks parsing.
        result.putString("arg_phone", this.argPhone)
        result.putString("arg_code", this.argCode)
        result.putString("arg_phone_code", this.argPhoneCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NameInputFragmentArgs {
            // The class loader is set before any read, so values are unparceled with this class's
            // loader.
            bundle.classLoader = NameInputFragmentArgs::class.java.classLoader
            val __phone : String?
            if (!bundle.containsKey("arg_phone")) {
                throw IllegalArgumentException("Required argument \"arg_phone\" is missing and does not have an android:defaultValue")
            } else {
                // A key that is present but holds null is rejected with its own message. A bundle
                // that has arg_phone and arg_code but lacks arg_phone_code gets past two checks
                // and then throws the missing-argument error.
                __phone = bundle.getString("arg_phone")
                if (__phone == null) {
                    throw IllegalArgumentException("Argument \"arg_phone\" is marked as non-null but was passed a null value.")
                } else {
                    val __code : String?
                    if (!bundle.containsKey("arg_code")) {
                        throw IllegalArgumentException("Required argument \"arg_code\" is missing and does not have an android:defaultValue")
                    } else {
                        __code = bundle.getString("arg_code")
                        if (__code == null) {
                            throw IllegalArgumentException("Argument \"arg_code\" is marked as non-null but was passed a null value.")
                        } else {
                            val __phoneCode : String?
                            if (!bundle.containsKey("arg_phone_code")) {
                                throw IllegalArgumentException("Required argument \"arg_phone_code\" is missing and does not have an android:defaultValue")
                            } else {
                                __phoneCode = bundle.getString("arg_phone_code")
                                if (__phoneCode == null) {
                                    throw IllegalArgumentException("Argument \"arg_phone_code\" is marked as non-null but was passed a null value.")
                                } else {
                                    return NameInputFragmentArgs(__phone, __code, __phoneCode)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
