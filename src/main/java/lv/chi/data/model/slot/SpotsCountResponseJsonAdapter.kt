/*
 * Converts SpotsCountResponse to and from a JSON object with three integer fields. fromJson walks
 * the object once and keeps each field in a nullable local, so names may arrive in any order. It
 * builds the data class only after the object is closed. A null value for a known name fails at
 * once, a missing name fails after endObject, and unknown names are skipped.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpotsCountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SpotsCountResponse>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson, so
   * reordering these names would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "taken", "reserved")

  /**
   * One int adapter reads and writes all three fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SpotsCountResponse").append(')') }

  override fun fromJson(reader: JsonReader): SpotsCountResponse {
    var total: Int? = null
    var taken: Int? = null
    var reserved: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, the later value overwrites the earlier one in its local.
      when (reader.selectName(options)) {
        0 -> {
          total = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("total", "total", reader)
        }
        1 -> {
          taken = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("taken", "taken", reader)
        }
        2 -> {
          reserved = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reserved", "reserved", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"total":5,"taken":2} gets past endObject but throws here on reserved, with the
    // reader's path in the error.
    return SpotsCountResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        taken = taken ?: throw Util.missingProperty("taken", "taken", reader),
        reserved = reserved ?: throw Util.missingProperty("reserved", "reserved", reader)
    )
  }

  /**
   * A null value is refused rather than written as JSON null, so callers must not pass null
   * without wrapping the adapter first.
   */
  override fun toJson(writer: JsonWriter, value_: SpotsCountResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("taken")
    intAdapter.toJson(writer, value_.taken)
    writer.name("reserved")
    intAdapter.toJson(writer, value_.reserved)
    writer.endObject()
  }
}
