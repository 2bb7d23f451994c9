/*
 * Converts CancelSlotRequest to and from a two-key JSON object, comment and cancelFutureSlots,
 * both of which are required. fromJson skips unknown keys, rejects explicit nulls during the loop
 * and rejects absent keys after it. toJson writes both keys, comment first.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancelSlotRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CancelSlotRequest>() {
  /**
   * Branch 0 in fromJson is comment and branch 1 is cancelFutureSlots, matching this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "cancelFutureSlots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "cancelFutureSlots")

  /**
   * 39 = 21 for the prefix + 17 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CancelSlotRequest").append(')') }

  override fun fromJson(reader: JsonReader): CancelSlotRequest {
    var comment: String? = null
    var cancelFutureSlots: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> comment = stringAdapter.fromJson(reader) ?: throw unexpectedNull("comment", "comment",
            reader)
        // A repeated cancelFutureSlots key overwrites the earlier value, and null throws instead
        // of defaulting to false.
        1 -> cancelFutureSlots = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("cancelFutureSlots", "cancelFutureSlots", reader)
      }
    }
    reader.endObject()
    return CancelSlotRequest(
        comment = comment ?: throw missingProperty("comment", "comment", reader),
        cancelFutureSlots = cancelFutureSlots ?: throw missingProperty("cancelFutureSlots",
            "cancelFutureSlots", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CancelSlotRequest?) {
    // Null input is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.name("cancelFutureSlots")
    booleanAdapter.toJson(writer, value.cancelFutureSlots)
    writer.endObject()
  }
}
