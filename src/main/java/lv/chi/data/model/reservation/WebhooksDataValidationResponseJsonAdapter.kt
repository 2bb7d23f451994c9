/*
 * Reads and writes a WebhooksDataValidationResponse as a JSON object with keys id and
 * specification. The id goes through a String adapter and the nested object through the
 * SpecificationResponse adapter, both taken from the same Moshi. fromJson collects each key into a
 * nullable local and builds the object only after the closing brace; toJson writes both keys in
 * fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import lv.chi.data.model.reservation.WebhooksDataValidationResponse.SpecificationResponse

class WebhooksDataValidationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebhooksDataValidationResponse>() {
  /**
   * selectName returns 0 for id and 1 for specification, so this order must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "specification")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val specificationResponseAdapter: JsonAdapter<SpecificationResponse> =
      moshi.adapter(SpecificationResponse::class.java, emptySet(), "specification")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WebhooksDataValidationResponse").append(')') }

  override fun fromJson(reader: JsonReader): WebhooksDataValidationResponse {
    var id: String? = null
    var specification: SpecificationResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key present with a JSON null value fails at once through unexpectedNull, while a
      // repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                reader)
        }
        1 -> {
            specification = specificationResponseAdapter.fromJson(reader) ?: throw unexpectedNull("specification",
                "specification", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so missingProperty is raised here rather than in the
    // loop; for example {"id":"a"} fails on specification.
    return WebhooksDataValidationResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        specification = specification ?: throw missingProperty("specification", "specification",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: WebhooksDataValidationResponse?) {
    // Null is rejected instead of being written as JSON null; wrapping the adapter with nullSafe
    // is what allows null.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, response.id)
    writer.name("specification")
    specificationResponseAdapter.toJson(writer, response.specification)
    writer.endObject()
  }
}
