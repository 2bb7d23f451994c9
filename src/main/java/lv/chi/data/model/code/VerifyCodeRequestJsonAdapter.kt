/*
 * Converts VerifyCodeRequest to and from a JSON object holding two required strings, phoneNumber
 * and code. One string adapter serves both fields; fromJson gathers values into locals in any key
 * order, skips unknown names, and constructs the object after endObject, while toJson writes
 * phoneNumber then code.
 */
package lv.chi.data.model.code

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VerifyCodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerifyCodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerifyCodeRequest").append(')') }

  override fun fromJson(reader: JsonReader): VerifyCodeRequest {
    var phoneNumber: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order in options: 0 is phoneNumber, 1 is code, -1 any other name.
      when (reader.selectName(options)) {
        0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber",
            reader)
        // An explicit null value throws immediately instead of waiting for the missing-property
        // check.
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // phoneNumber is checked first, so when both keys are missing the error names phoneNumber.
    return VerifyCodeRequest(
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyCodeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }
}
