/*
 * Reads and writes FieldResponse as a JSON object with three required string keys, label, name and
 * type, all handled by one shared String adapter. fromJson fills nullable locals as keys arrive in
 * any order and skips unknown keys. It checks for absent keys only after the object closes, and
 * toJson always emits the three keys in declaration order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import lv.chi.data.model.reservation.WebhooksDataValidationResponse.SpecificationResponse.FieldResponse

class WebhooksDataValidationResponse_SpecificationResponse_FieldResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FieldResponse>() {
  /**
   * The positions 0, 1 and 2 that selectName returns map to label, name and type in the when
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "name", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun toString(): String = buildString(88) {
      append("GeneratedJsonAdapter(").append("WebhooksDataValidationResponse.SpecificationResponse.FieldResponse").append(')') }

  override fun fromJson(reader: JsonReader): FieldResponse {
    var label: String? = null
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null such as "label":null throws here and names the field, rather than
            // being treated as absent.
            label = stringAdapter.fromJson(reader) ?: throw unexpectedNull("label", "label", reader)
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
            type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked in the order label, name, type, so an empty object {} reports label as
    // missing first.
    return FieldResponse(
        label = label ?: throw missingProperty("label", "label", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        type = type ?: throw missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: FieldResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, response.label)
    writer.name("name")
    stringAdapter.toJson(writer, response.name)
    writer.name("type")
    stringAdapter.toJson(writer, response.type)
    writer.endObject()
  }
}
