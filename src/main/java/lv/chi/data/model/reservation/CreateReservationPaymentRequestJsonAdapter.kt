/*
 * Reads and writes CreateReservationPaymentRequest as a JSON object with a required string
 * "reservationId" and a required int "price". Parsing fills nullable locals in any key order and
 * skips unknown keys. It checks for missing fields only after endObject. Writing emits both keys
 * in a fixed order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateReservationPaymentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateReservationPaymentRequest>() {
  /**
   * Positions 0 and 1 are the indices that selectName returns, and the when in fromJson matches on
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reservationId", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reservationId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  override fun toString(): String =
    buildString(53) {
      append("GeneratedJsonAdapter(").append("CreateReservationPaymentRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): CreateReservationPaymentRequest {
    var reservationId: String? = null
    // Kept as Int? so that a price of 0 can be told apart from a price that never appeared.
    var price: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reservationId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("reservationId", "reservationId", reader)
        // JSON null for price is rejected here, separately from the missing-key error raised after
        // the loop.
        1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateReservationPaymentRequest(
        reservationId = reservationId ?: throw Util.missingProperty("reservationId", "reservationId", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateReservationPaymentRequest?) {
    // A null request is refused, so nullable output needs the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reservationId")
    stringAdapter.toJson(writer, value_.reservationId)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
