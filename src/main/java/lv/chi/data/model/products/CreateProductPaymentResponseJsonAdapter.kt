/*
 * Converts CreateProductPaymentResponse to and from a JSON object with the string fields
 * transactionId and secret. Reading matches each key against the options table, decodes the value
 * with one String adapter shared by both fields, and ignores keys it does not know. Both fields
 * are required: a null value or an absent key throws, so a returned object always holds two
 * non-null strings. Writing emits transactionId before secret.
 */
package lv.chi.data.model.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateProductPaymentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateProductPaymentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionId")

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("CreateProductPaymentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateProductPaymentResponse {
    var transactionId: String? = null
    var secret: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId",
            "transactionId", reader)
        1 -> secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret", "secret",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateProductPaymentResponse(
        transactionId = transactionId ?: throw Util.missingProperty("transactionId",
            "transactionId", reader),
        secret = secret ?: throw Util.missingProperty("secret", "secret", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateProductPaymentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionId")
    stringAdapter.toJson(writer, value.transactionId)
    writer.name("secret")
    stringAdapter.toJson(writer, value.secret)
    writer.endObject()
  }
}
