/*
 * Converts a JSON object holding "reservations" and "slots" to and from
 * CompanyActionableStatsResponse, handing each nested object to an adapter that Moshi supplies
 * when this adapter is built. Reading walks the object's names, matches each one by its index in
 * the options table, skips names it does not know, and throws if either key is null or absent.
 * Writing always emits both keys in the same order.
 */
package lv.chi.data.model.company

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CompanyActionableStatsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompanyActionableStatsResponse>() {
  /**
   * The order here fixes the indexes that selectName returns: 0 for "reservations" and 1 for
   * "slots". Reordering these names means the when branches in fromJson must change too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reservations", "slots")

  private val reservationStatsResponseAdapter:
      JsonAdapter<CompanyActionableStatsResponse.ReservationStatsResponse> =
      moshi.adapter<CompanyActionableStatsResponse.ReservationStatsResponse>(
      CompanyActionableStatsResponse.ReservationStatsResponse::class.java, emptySet(),
      "reservations")

  private val slotStatsResponseAdapter:
      JsonAdapter<CompanyActionableStatsResponse.SlotStatsResponse> =
      moshi.adapter<CompanyActionableStatsResponse.SlotStatsResponse>(
      CompanyActionableStatsResponse.SlotStatsResponse::class.java, emptySet(), "slots")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CompanyActionableStatsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CompanyActionableStatsResponse {
    var reservations: CompanyActionableStatsResponse.ReservationStatsResponse? = null
    var slots: CompanyActionableStatsResponse.SlotStatsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of leaving the local null. So a null after the loop can
        // only mean the key never appeared. For example, {"slots":{...}} ends at the
        // missingProperty throw for reservations.
        0 -> reservations = reservationStatsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("reservations", "reservations", reader)
        1 -> slots = slotStatsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("slots", "slots", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value wins because the local is overwritten on each match.
    return CompanyActionableStatsResponse(
        reservations = reservations ?:
            throw Util.missingProperty("reservations", "reservations", reader),
        slots = slots ?: throw Util.missingProperty("slots", "slots", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: CompanyActionableStatsResponse?) {
    if (value_ == null) {
      // A null value is rejected outright. A nullable field has to wrap this adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservations")
    reservationStatsResponseAdapter.toJson(writer, value_.reservations)
    writer.name("slots")
    slotStatsResponseAdapter.toJson(writer, value_.slots)
    writer.endObject()
  }
}
