/*
 * Reads and writes PostPaymentSecretResponse as a JSON object with the string keys transactionId
 * and secret. fromJson collects values in any key order, ignores unknown keys and builds the
 * object only after the closing brace, failing if either key was absent or null. toJson writes
 * both keys in a fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PostPaymentSecretResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostPaymentSecretResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "secret")

  /**
   * One String adapter serves both properties; the name passed only labels errors from the adapter
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionId")

  /**
   * 47 is the exact length: 21 for the prefix, 25 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PostPaymentSecretResponse").append(')') }

  public override fun fromJson(reader: JsonReader): PostPaymentSecretResponse {
    var transactionId: String? = null
    var secret: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "transactionId", "transactionId", reader)
        }
        1 -> {
          secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret",
              "secret", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostPaymentSecretResponse(
        transactionId = transactionId ?: throw Util.missingProperty("transactionId",
            "transactionId", reader),
        secret = secret ?: throw Util.missingProperty("secret", "secret", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PostPaymentSecretResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionId")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.name("secret")
    stringAdapter.toJson(writer, value_.secret)
    writer.endObject()
  }
}
