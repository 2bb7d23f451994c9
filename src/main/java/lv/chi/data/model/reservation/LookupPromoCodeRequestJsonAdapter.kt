/*
 * Converts LookupPromoCodeRequest to and from JSON objects with keys calendarId, startTime and
 * spots. None of the properties has a default or accepts null, so fromJson gathers each into a
 * nullable local. It throws at once on a JSON null and, after the object ends, on any key never
 * seen. Both string properties share stringAdapter. Unknown keys are skipped, and toJson writes
 * the keys in a fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LookupPromoCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LookupPromoCodeRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("calendarId", "startTime",
      "spots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "calendarId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "spots")

  override fun fromJson(reader: JsonReader): LookupPromoCodeRequest {
    var calendarId: String? = null
    var startTime: String? = null
    var spots: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarId", "calendarId",
            reader)
        1 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime",
            reader)
        2 -> spots = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spots", "spots", reader)
        -1 -> {
          // Unrecognised keys have both name and value consumed so the reader is positioned at the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with calendarId and startTime but no spots throws a missing-property
    // error naming spots.
    return LookupPromoCodeRequest(
        calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        spots = spots ?: throw Util.missingProperty("spots", "spots", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LookupPromoCodeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calendarId")
    stringAdapter.toJson(writer, value.calendarId)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("spots")
    intAdapter.toJson(writer, value.spots)
    writer.endObject()
  }

  /**
   * The capacity of 44 matches the 21 + 22 + 1 characters of output.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("LookupPromoCodeRequest").append(')')
  }
}
