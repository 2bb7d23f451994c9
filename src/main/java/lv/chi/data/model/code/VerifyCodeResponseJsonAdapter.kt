/*
 * Converts VerifyCodeResponse to and from a JSON object with a required registered boolean.
 * fromJson reads into a nullable local so it can tell a missing key from false, skips other names,
 * then constructs the result; toJson writes the single field.
 */
package lv.chi.data.model.code

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VerifyCodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerifyCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("registered")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "registered")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VerifyCodeResponse").append(')') }

  override fun fromJson(reader: JsonReader): VerifyCodeResponse {
    var registered: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected here because registered is a non-null Boolean.
        0 -> registered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registered", "registered",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no registered key the local stays null and missingProperty throws; a repeated key keeps
    // the last value read.
    return VerifyCodeResponse(
        registered = registered ?: throw Util.missingProperty("registered", "registered", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registered")
    booleanAdapter.toJson(writer, value.registered)
    writer.endObject()
  }
}
