/*
 * Converts CartConfirmationResponse to and from a JSON object whose two optional string fields
 * default to null. fromJson records in a bit mask which of the two appeared. Unless both did, it
 * builds the object through a cached reflective constructor that fills in defaults for the missing
 * ones.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CartConfirmationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartConfirmationResponse>() {
  /**
   * Index 0 is transactionId and index 1 is paymentSecret, matching the bit cleared in each branch
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "paymentSecret")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "transactionId")

  @Volatile
  private var constructorRef: Constructor<CartConfirmationResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CartConfirmationResponse").append(')') }

  override fun fromJson(reader: JsonReader): CartConfirmationResponse {
    var transactionId: String? = null
    var paymentSecret: String? = null
    // Each cleared bit marks an optional property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          transactionId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          paymentSecret = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so the direct constructor is used only when both names
    // appeared, even if their values were null.
    if (mask == -4) {
      @Suppress("UNCHECKED_CAST")
      return CartConfirmationResponse(
        transactionId = transactionId,
        paymentSecret = paymentSecret
      )
    }

    // Example: an empty object leaves mask at -1, so both fields take their defaults through this
    // path.
    val localConstructor: Constructor<CartConfirmationResponse> = this.constructorRef ?:
        CartConfirmationResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      transactionId,
      paymentSecret,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: CartConfirmationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Unknown names are skipped in fromJson, so a round trip keeps only these two fields.
    writer.beginObject()
    writer.name("transactionId")
    nullableStringAdapter.toJson(writer, value.transactionId)
    writer.name("paymentSecret")
    nullableStringAdapter.toJson(writer, value.paymentSecret)
    writer.endObject()
  }
}
