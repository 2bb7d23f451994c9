/*
 * Converts WorkHoursChangeRequest to and from a JSON object with keys date, start, end and dayOff,
 * using adapters taken from the Moshi instance at construction. fromJson reads keys in any order
 * into nullable locals and builds the object after the whole object is read, so required keys are
 * checked only at the end. toJson writes all four keys in a fixed order.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WorkHoursChangeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkHoursChangeRequest>() {
  /**
   * Order matters: selectName returns the index of the matched key in this list, so the when
   * branches 0 to 3 must follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "start", "end", "dayOff")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "start")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "dayOff")

  /**
   * Capacity 44 is the exact length of the result: 21 for the prefix, 22 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WorkHoursChangeRequest").append(')') }

  override fun fromJson(reader: JsonReader): WorkHoursChangeRequest {
    var date: String? = null
    var start: String? = null
    var end: String? = null
    var dayOff: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values instead of failing, so extra fields
          // in the input are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for date fails at once, and a repeated key simply overwrites the
        // earlier value.
        0 -> date = stringAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date", reader)
        1 -> start = nullableStringAdapter.fromJson(reader)
        2 -> end = nullableStringAdapter.fromJson(reader)
        3 -> dayOff = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("dayOff", "dayOff",
            reader)
      }
    }
    reader.endObject()
    return WorkHoursChangeRequest(
        date = date ?: throw missingProperty("date", "date", reader),
        start = start,
        end = end,
        dayOff = dayOff ?: throw missingProperty("dayOff", "dayOff", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkHoursChangeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("start")
    nullableStringAdapter.toJson(writer, value.start)
    writer.name("end")
    nullableStringAdapter.toJson(writer, value.end)
    writer.name("dayOff")
    booleanAdapter.toJson(writer, value.dayOff)
    writer.endObject()
  }
}
