/*
 * Reads and writes VerifyPromoCodeRequest JSON for Moshi, with separate adapters for the required
 * strings, the nullable calendarId and the primitive spots count. fromJson collects keys in any
 * order into nullable locals and checks that required values are present only at the end.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyPromoCodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerifyPromoCodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "calendarId", "startTime",
      "spots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * This separate nullable adapter lets calendarId accept a JSON null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "calendarId")

  /**
   * Adapter for the primitive int. spots is a non-null Int in the data class, so a null or missing
   * value is rejected.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "spots")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("VerifyPromoCodeRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): VerifyPromoCodeRequest {
    reader.beginObject()
    var code: String? = null
    var calendarId: String? = null
    var startTime: String? = null
    var spots: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
        }
        1 -> {
            // There is no null check here, so both an explicit null and an absent key leave
            // calendarId null.
            calendarId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
            startTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startTime",
                "startTime", reader)
        }
        3 -> {
            // A JSON null for spots throws here; a missing spots key is caught later by
            // missingProperty.
            spots = intAdapter.fromJson(reader) ?: throw unexpectedNull("spots", "spots", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifyPromoCodeRequest(
        code = code ?: throw missingProperty("code", "code", reader),
        calendarId = calendarId, 
        startTime = startTime ?: throw missingProperty("startTime", "startTime", reader),
        spots = spots ?: throw missingProperty("spots", "spots", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifyPromoCodeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("calendarId")
    // Whether a null calendarId appears as a JSON null or is dropped depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.calendarId)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("spots")
    intAdapter.toJson(writer, value.spots)
    writer.endObject()
  }
}
