/*
 * Converts a JSON object with integer "pendingRequests" and "notFinished" to and from
 * ReservationStatsResponse. One Int adapter, obtained once from Moshi, reads and writes both
 * fields. Reading matches names by their index in options, skips unknown ones and requires both
 * keys to be present and non-null. Writing emits both keys in a fixed order.
 */
package lv.chi.data.model.company

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class
    CompanyActionableStatsResponse_ReservationStatsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CompanyActionableStatsResponse.ReservationStatsResponse>() {
  // Index 0 is "pendingRequests" and index 1 is "notFinished". The when branches below depend on
  // this order.
  private val options: JsonReader.Options = JsonReader.Options.of("pendingRequests", "notFinished")

  // The same adapter serves both fields, although only "pendingRequests" is passed as the name.
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "pendingRequests")

  public override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("CompanyActionableStatsResponse.ReservationStatsResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): CompanyActionableStatsResponse.ReservationStatsResponse
      {
    var pendingRequests: Int? = null
    var notFinished: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, so a missing key is the only way a local is still null after
        // the loop.
        0 -> pendingRequests = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pendingRequests", "pendingRequests", reader)
        1 -> notFinished = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("notFinished", "notFinished", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"pendingRequests":3,"extra":1} skips "extra" and then throws missingProperty for
    // notFinished.
    return CompanyActionableStatsResponse.ReservationStatsResponse(
        pendingRequests = pendingRequests ?:
            throw Util.missingProperty("pendingRequests", "pendingRequests", reader),
        notFinished = notFinished ?:
            throw Util.missingProperty("notFinished", "notFinished", reader)
        )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CompanyActionableStatsResponse.ReservationStatsResponse?) {
    if (value_ == null) {
      // The check rejects a null value. Callers that need nulls wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pendingRequests")
    intAdapter.toJson(writer, value_.pendingRequests)
    writer.name("notFinished")
    intAdapter.toJson(writer, value_.notFinished)
    writer.endObject()
  }
}
