/*
 * Converts CodeRequest to and from a JSON object with one phoneNumber string. fromJson keeps the
 * value in a local, skips unknown names, and builds the object after endObject; toJson writes the
 * field through the string adapter.
 */
package lv.chi.data.model.code

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CodeRequest").append(')') }

  override fun fromJson(reader: JsonReader): CodeRequest {
    var phoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for phoneNumber and -1 for any name not in options.
      when (reader.selectName(options)) {
        0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing phoneNumber throws here; if the key repeats, the last value read wins.
    return CodeRequest(
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CodeRequest?) {
    // Null is refused here; wrapping this adapter with nullSafe lets null values be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.endObject()
  }
}
