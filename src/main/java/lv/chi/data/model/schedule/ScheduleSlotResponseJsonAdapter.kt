/*
 * Converts ScheduleSlotResponse to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson walks the object's names and matches each one against the options table by index. It
 * keeps the values in nullable locals and builds the response only after the object closes. toJson
 * writes all nine fields in a fixed order. The three delegate adapters are fetched from Moshi once
 * at construction and are shared by both directions.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ScheduleSlotResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScheduleSlotResponse>() {
  /**
   * The index order here is what selectName returns, so it must match the when branches in
   * fromJson; for example "color" maps to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink", "start", "end",
      "timeZone", "title", "color", "spotsTotal", "spotsTaken")

  /**
   * Shared by all five required string fields; the null checks in fromJson reject a JSON null for
   * any of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Uses the same String lookup as stringAdapter but is typed nullable, so title can stay null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * The primitive int adapter, used for color, spotsTotal and spotsTaken.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "color")

  /**
   * The capacity of 42 is exact: 21 characters for "GeneratedJsonAdapter(", 20 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ScheduleSlotResponse").append(')') }

  /**
   * Expects the reader to be at the start of an object. Keys may come in any order, and a repeated
   * key overwrites its earlier value.
   */
  override fun fromJson(reader: JsonReader): ScheduleSlotResponse {
    var id: String? = null
    var deepLink: String? = null
    var start: String? = null
    var end: String? = null
    var timeZone: String? = null
    var title: String? = null
    var color: Int? = null
    var spotsTotal: Int? = null
    var spotsTaken: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
            // A JSON null in a required field fails at once, before the rest of the object is
            // read.
            if (id == null) {
                throw unexpectedNull("id", "id", reader)
            }
        }
        1 -> {
            deepLink = stringAdapter.fromJson(reader)
            if (deepLink == null) {
                throw unexpectedNull("deepLink", "deepLink", reader)
            }
        }
        2 -> {
            start = stringAdapter.fromJson(reader)
            if (start == null) {
                throw unexpectedNull("start", "start", reader)
            }
        }
        3 -> {
            end = stringAdapter.fromJson(reader)
            if (end == null) {
                throw unexpectedNull("end", "end", reader)
            }
        }
        4 -> {
            timeZone = stringAdapter.fromJson(reader)
            if (timeZone == null) {
                throw unexpectedNull("timeZone", "timeZone", reader)
            }
        }
        // A title that is JSON null or absent both end up as null.
        5 -> title = nullableStringAdapter.fromJson(reader)
        6 -> {
            color = intAdapter.fromJson(reader)
            if (color == null) {
                throw unexpectedNull("color", "color", reader)
            }
        }
        7 -> {
            spotsTotal = intAdapter.fromJson(reader)
            if (spotsTotal == null) {
                throw unexpectedNull("spotsTotal", "spotsTotal", reader)
            }
        }
        8 -> {
            spotsTaken = intAdapter.fromJson(reader)
            if (spotsTaken == null) {
                throw unexpectedNull("spotsTaken", "spotsTaken", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped together with its whole value, nested content included.
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the object closes, in parameter order. For example,
    // an object lacking both "end" and "color" reports end as the missing property.
    reader.endObject()
    return ScheduleSlotResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
        start = start ?: throw missingProperty("start", "start", reader),
        end = end ?: throw missingProperty("end", "end", reader),
        timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
        title = title,
        color = color ?: throw missingProperty("color", "color", reader),
        spotsTotal = spotsTotal ?: throw missingProperty("spotsTotal", "spotsTotal", reader),
        spotsTaken = spotsTaken ?: throw missingProperty("spotsTaken", "spotsTaken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ScheduleSlotResponse?) {
    if (value == null) {
      // A null value is rejected here rather than written as JSON null; wrapping this adapter with
      // nullSafe handles null before this method runs.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order. A null title is passed to the writer as a null value,
    // which the writer's serializeNulls setting decides whether to emit.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("deepLink")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("start")
    stringAdapter.toJson(writer, value.start)
    writer.name("end")
    stringAdapter.toJson(writer, value.end)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("color")
    intAdapter.toJson(writer, value.color)
    writer.name("spotsTotal")
    intAdapter.toJson(writer, value.spotsTotal)
    writer.name("spotsTaken")
    intAdapter.toJson(writer, value.spotsTaken)
    writer.endObject()
  }
}
