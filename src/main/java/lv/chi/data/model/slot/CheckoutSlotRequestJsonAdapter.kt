/*
 * Converts CheckoutSlotRequest to and from a JSON object whose single required key, reservations,
 * holds an array. The array is read and written through a list adapter that Moshi builds from the
 * element type, so each element goes through the adapter Moshi resolves for
 * CheckoutSlotReservationRequest. Unknown keys are skipped, and a missing or null array fails the
 * read.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class CheckoutSlotRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckoutSlotRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reservations")

  /**
   * Requested as a parameterized List type so elements keep their element type; an empty JSON
   * array yields an empty list, which is accepted.
   */
  private val listOfCheckoutSlotReservationRequestAdapter:
      JsonAdapter<List<CheckoutSlotReservationRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CheckoutSlotReservationRequest::class.java), emptySet(), "reservations")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CheckoutSlotRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): CheckoutSlotRequest {
    var reservations: List<CheckoutSlotReservationRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reservations = listOfCheckoutSlotReservationRequestAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("reservations", "reservations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckoutSlotRequest(
        reservations = reservations ?: throw Util.missingProperty("reservations", "reservations", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, request: CheckoutSlotRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservations")
    listOfCheckoutSlotReservationRequestAdapter.toJson(writer, request.reservations)
    writer.endObject()
  }
}
