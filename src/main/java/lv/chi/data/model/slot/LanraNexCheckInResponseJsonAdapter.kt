/*
 * Converts LanraNexCheckInResponse to and from a JSON object with keys calendarSlotId, clientId,
 * reservationId and updatedAt. Reading stores each recognised key in a nullable local and skips
 * anything else. It builds the response once the object is closed, throwing a JsonDataException
 * that names the first absent property checked, while a JSON null fails immediately at that key.
 * Writing emits the four keys in that fixed order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * Moshi adapter for LanraNexCheckInResponse; every field is a required non-null string.
 */
public class LanraNexCheckInResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LanraNexCheckInResponse>() {
  /**
   * selectName returns the position in this list, so branches 0 to 3 below map to these names in
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calendarSlotId", "clientId",
      "reservationId", "updatedAt")

  /**
   * One String adapter serves all four keys because none of them carries qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "calendarSlotId")

  /**
   * 48 is only an initial capacity; the builder grows or leaves slack as needed.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LanraNexCheckInResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): LanraNexCheckInResponse {
    var calendarSlotId: String? = null
    var clientId: String? = null
    var reservationId: String? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> calendarSlotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarSlotId",
            "calendarSlotId", reader)
        1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "clientId", reader)
        2 -> reservationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservationId",
            "reservationId", reader)
        3 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so with both calendarSlotId and updatedAt absent the error
    // names calendarSlotId.
    return LanraNexCheckInResponse(
        calendarSlotId = calendarSlotId ?: throw Util.missingProperty("calendarSlotId", "calendarSlotId", reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        reservationId = reservationId ?: throw Util.missingProperty("reservationId", "reservationId", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
    )
  }

  /**
   * Strings are written as-is, so updatedAt round-trips unchanged in whatever format it was read.
   */
  public override fun toJson(writer: JsonWriter, response: LanraNexCheckInResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calendarSlotId")
    stringAdapter.toJson(writer, response.calendarSlotId)
    writer.name("clientId")
    stringAdapter.toJson(writer, response.clientId)
    writer.name("reservationId")
    stringAdapter.toJson(writer, response.reservationId)
    writer.name("updatedAt")
    stringAdapter.toJson(writer, response.updatedAt)
    writer.endObject()
  }
}
