/*
 * Converts CheckInSlotRequest to and from a JSON object with the keys reservationId and checkedIn,
 * both required. Reading collects each recognised key into a nullable local and skips unknown
 * keys. The request is built only after the whole object is consumed, so a missing or null value
 * fails with a JsonDataException naming that property. Writing emits both keys in a fixed order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CheckInSlotRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckInSlotRequest>() {
  /**
   * Positions in this list are the indexes selectName returns, so reordering the names means
   * reordering the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reservationId", "checkedIn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reservationId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "checkedIn")

  /**
   * Capacity 40 is the exact length of "GeneratedJsonAdapter(CheckInSlotRequest)"; it is only a
   * starting size.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CheckInSlotRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): CheckInSlotRequest {
    var reservationId: String? = null
    var checkedIn: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier value, and the order of keys in the input
      // does not matter.
      when (reader.selectName(options)) {
        0 -> reservationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("reservationId", "reservationId", reader)
        1 -> checkedIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkedIn", "checkedIn",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, including any nested object or array, or the next
          // hasNext would land on it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckInSlotRequest(
        reservationId = reservationId ?: throw Util.missingProperty("reservationId", "reservationId", reader),
        checkedIn = checkedIn ?: throw Util.missingProperty("checkedIn", "checkedIn", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, request: CheckInSlotRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservationId")
    stringAdapter.toJson(writer, request.reservationId)
    writer.name("checkedIn")
    booleanAdapter.toJson(writer, request.checkedIn)
    writer.endObject()
  }
}
