/*
 * Converts a JSON object with a single integer "notFinished" to and from SlotStatsResponse. It
 * uses an Int adapter from Moshi. Reading skips unknown names and throws if "notFinished" is null
 * or absent. Writing emits only that key.
 */
package lv.chi.data.model.company

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CompanyActionableStatsResponse_SlotStatsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CompanyActionableStatsResponse.SlotStatsResponse>() {
  /**
   * With a single name, selectName returns only 0 or -1, and the when branches cover both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notFinished")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "notFinished")

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("CompanyActionableStatsResponse.SlotStatsResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): CompanyActionableStatsResponse.SlotStatsResponse
      {
    var notFinished: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, so {"notFinished":null} fails differently from an object that
        // lacks the key.
        0 -> notFinished = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("notFinished", "notFinished", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the entire unknown value, including any nesting, before the next name
          // is read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appears twice, the last value is kept. If it never appears, missingProperty
    // throws.
    return CompanyActionableStatsResponse.SlotStatsResponse(
        notFinished = notFinished ?:
            throw Util.missingProperty("notFinished", "notFinished", reader)
        )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CompanyActionableStatsResponse.SlotStatsResponse?) {
    if (value_ == null) {
      // A null value throws. Callers that need nulls use nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notFinished")
    intAdapter.toJson(writer, value_.notFinished)
    writer.endObject()
  }
}
