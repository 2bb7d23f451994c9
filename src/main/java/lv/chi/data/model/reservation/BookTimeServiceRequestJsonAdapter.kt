/*
 * Reads and writes BookTimeServiceRequest as a JSON object with Moshi. Four child adapters,
 * fetched once per instance, handle required strings, optional strings, the int duration and the
 * optional string-to-string map. fromJson fills one local per field and skips unknown names, and
 * only afterwards checks that the five required fields arrived. toJson writes all eight names in
 * declaration order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookTimeServiceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookTimeServiceRequest>() {
  /**
   * The branch indices in fromJson follow this list, so inserting a name here shifts every later
   * case: duration is 5 and dataValidation is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "serviceId", "calendarId", "comment", "startDate", "duration", "promoCodeId", "dataValidation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  /**
   * A number such as 1.5, which is not an exact int, is rejected by this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "duration")

  /**
   * Built from the parameterized Map<String, String> type so that Moshi supplies a map adapter; a
   * JSON null reads as null.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "dataValidation")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BookTimeServiceRequest").append(')') }

  override fun fromJson(reader: JsonReader): BookTimeServiceRequest {
    var type: String? = null
    var serviceId: String? = null
    var calendarId: String? = null
    var comment: String? = null
    var startDate: String? = null
    var duration: Int? = null
    var promoCodeId: String? = null
    var dataValidation: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field that is present but null throws unexpectedNull right here and names the
        // field, before any later fields are read.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
            "serviceId", reader)
        2 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarId",
            "calendarId", reader)
        3 -> comment = nullableStringAdapter.fromJson(reader)
        4 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        5 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        6 -> promoCodeId = nullableStringAdapter.fromJson(reader)
        7 -> dataValidation = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject, so {"type":"x"} reads the whole object and then
    // throws missingProperty for serviceId, the first missing required field in this order.
    return BookTimeServiceRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
        calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
        comment = comment,
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        promoCodeId = promoCodeId,
        dataValidation = dataValidation
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookTimeServiceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("serviceId")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.name("calendarId")
    stringAdapter.toJson(writer, value_.calendarId)
    // comment, promoCodeId and dataValidation are written even when null; whether the name is kept
    // then depends on the writer's serializeNulls setting.
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("promoCodeId")
    nullableStringAdapter.toJson(writer, value_.promoCodeId)
    writer.name("dataValidation")
    nullableMapOfStringStringAdapter.toJson(writer, value_.dataValidation)
    writer.endObject()
  }
}
