/*
 * Reads and writes WorkHourResponse JSON objects through Moshi's streaming API. It uses a boolean
 * adapter for dayOff and one nullable string adapter shared by start, end and timeZone. Only
 * dayOff is enforced: a JSON null for it throws while reading, and a missing key throws after the
 * object closes.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class WorkHourResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkHourResponse>() {
  /**
   * Positions 0 to 3 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dayOff", "start", "end",
      "timeZone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "dayOff")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "start")

  /**
   * 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WorkHourResponse").append(')') }

  override fun fromJson(reader: JsonReader): WorkHourResponse {
    var dayOff: Boolean? = null
    var start: String? = null
    var end: String? = null
    var timeZone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dayOff = booleanAdapter.fromJson(reader)
            if (dayOff == null) {
                throw unexpectedNull("dayOff", "dayOff", reader)
            }
        }
        // A missing or null start, end or timeZone stays null, so {"dayOff":true} parses with all
        // three null.
        1 -> start = nullableStringAdapter.fromJson(reader)
        2 -> end = nullableStringAdapter.fromJson(reader)
        3 -> timeZone = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent dayOff throws missingProperty rather than defaulting to false.
    return WorkHourResponse(
        dayOff = dayOff ?: throw missingProperty("dayOff", "dayOff", reader),
        start = start,
        end = end,
        timeZone = timeZone
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkHourResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the four keys in a fixed order; the nullable fields go through the nullable adapter,
    // so null values reach the writer.
    writer.beginObject()
    writer.name("dayOff")
    booleanAdapter.toJson(writer, value.dayOff)
    writer.name("start")
    nullableStringAdapter.toJson(writer, value.start)
    writer.name("end")
    nullableStringAdapter.toJson(writer, value.end)
    writer.name("timeZone")
    nullableStringAdapter.toJson(writer, value.timeZone)
    writer.endObject()
  }
}
