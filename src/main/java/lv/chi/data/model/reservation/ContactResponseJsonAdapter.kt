/*
 * Converts ContactResponse to and from a JSON object with two required string fields, "type" and
 * "value". fromJson stores each field in a local while it scans names and skips unknown keys. It
 * builds the object only after endObject, so key order in the input does not matter. toJson writes
 * both keys in a fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContactResponse>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is "type", 1 is "value".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun toString(): String =
    buildString(37) {
      append("GeneratedJsonAdapter(").append("ContactResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ContactResponse {
    var type: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once here, which is a different error from a key that is
        // absent.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null and throws here. If a key appears twice, its last
    // value wins.
    return ContactResponse(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContactResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
