/*
 * Converts CreateSlotTicketRequest objects to and from JSON objects through Moshi. Reading matches
 * each name against three options. The two ids go through a nullable string delegate and price
 * through an int delegate, and unknown names are skipped. Price is the only required value.
 * Writing emits all three names in a fixed order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateSlotTicketRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateSlotTicketRequest>() {
  public override fun fromJson(reader: JsonReader): CreateSlotTicketRequest {
    var ticketId: String? = null
    var slotTicketId: String? = null
    var price: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Either id may be missing or null on its own, and both being null still yields a valid
        // request.
        0 -> ticketId = nullableStringAdapter.fromJson(reader)
        1 -> slotTicketId = nullableStringAdapter.fromJson(reader)
        2 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"price":5} becomes a request with both ids null and price 5, while {"ticketId":"t"} fails
    // here because price is missing.
    return CreateSlotTicketRequest(
      ticketId = ticketId,
      slotTicketId = slotTicketId,
      price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateSlotTicketRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticketId")
    nullableStringAdapter.toJson(writer, value_.ticketId)
    writer.name("slotTicketId")
    nullableStringAdapter.toJson(writer, value_.slotTicketId)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  /**
   * 45 is the exact length: 21 prefix characters, 23 for the type name and one parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CreateSlotTicketRequest").append(')')
      }

  private val options: JsonReader.Options = JsonReader.Options.of("ticketId", "slotTicketId",
      "price")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "ticketId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "price")
}
