/*
 * Carries the phone code and phone number into the code input screen. toBundle stores them under
 * "arg_phone_code" and "arg_phone", and fromBundle reads them back from those same keys, so
 * renaming a key in one method means renaming it in the other. Equality and hashing cover both
 * strings.
 */
package login

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the code input screen.
 */
class CodeInputArgs(val argPhoneCode: String, val argPhone: String) : NavArgs {

  fun toBundle(): Bundle {
    val __out = Bundle()
    __out.putString("arg_phone_code", this.argPhoneCode)
    __out.putString("arg_phone", this.argPhone)
    return __out
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CodeInputArgs) return false

    if (argPhoneCode != other.argPhoneCode) return false
    if (argPhone != other.argPhone) return false

    return true
  }

  override fun hashCode(): Int {
    var result = argPhoneCode.hashCode()
    // Combines as 31 * hash(code) + hash(phone), so swapping the two values usually yields a
    // different hash.
    result = 31 * result + argPhone.hashCode()
    return result
  }

  override fun toString(): String {
    return "CodeInputFragmentArgs(argPhoneCode=$argPhoneCode, argPhone=$argPhone)"
  }

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): CodeInputArgs {
      // The class loader is set before any read, so the bundle unparcels its contents with this
      // class's loader.
      bundle.classLoader = CodeInputArgs::class.java.classLoader
      // The key check comes before getString, so a missing key and a key stored with a null value
      // fail with different messages.
      if (!bundle.containsKey("arg_phone_code")) {
        throw IllegalArgumentException("Required argument \"arg_phone_code\" is missing and does not have an android:defaultValue")
      }
      val argPhoneCode: String = bundle.getString("arg_phone_code")
          ?:
        throw IllegalArgumentException("Argument \"arg_phone_code\" is marked as non-null but was passed a null value.")
      if (!bundle.containsKey("arg_phone")) {
        throw IllegalArgumentException("Required argument \"arg_phone\" is missing and does not have an android:defaultValue")
      }
      val argPhone: String = bundle.getString("arg_phone")
          ?:
        throw IllegalArgumentException("Argument \"arg_phone\" is marked as non-null but was passed a null value.")
      return CodeInputArgs(argPhoneCode, argPhone)
    }
  }
}
