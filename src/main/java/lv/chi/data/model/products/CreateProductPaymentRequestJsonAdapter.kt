/*
 * Converts the product payment request body to and from JSON with the string fields productId and
 * startDate. fromJson collects both values into nullable locals while scanning the object and
 * skips unknown keys. It constructs the request only after endObject, so every field must have
 * appeared. toJson emits productId then startDate through the shared String adapter and refuses a
 * null request.
 */
package lv.chi.data.model.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateProductPaymentRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateProductPaymentRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "startDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("CreateProductPaymentRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateProductPaymentRequest {
    var productId: String? = null
    var startDate: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        1 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here; for example
    // {"productId":"p1"} fails on startDate, while an explicit null was already rejected inside
    // the loop.
    return CreateProductPaymentRequest(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateProductPaymentRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.endObject()
  }
}
