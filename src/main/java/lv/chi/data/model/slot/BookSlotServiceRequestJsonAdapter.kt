/*
 * Reads and writes BookSlotServiceRequest as a JSON object of seven keys, handing each value to an
 * adapter that Moshi supplies when this adapter is built. The String adapter is shared by type and
 * slotId, and the nullable String adapter by comment and promoCodeId. fromJson gathers values into
 * nullable locals while looping over keys, then enforces the three required ones after endObject.
 * toJson writes every key in declaration order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookSlotServiceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookSlotServiceRequest>() {
  /**
   * Positions here are the branch numbers in fromJson: type is 0 and dataValidation is 6.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "slotId", "spots", "comment", "promoCodeId", "tickets",
          "dataValidation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "spots")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  /**
   * Built from a parameterized List<SlotTicketRequest> type, because a plain class literal would
   * lose the element type.
   */
  private val nullableListOfSlotTicketRequestAdapter:
      JsonAdapter<List<SlotTicketRequest>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SlotTicketRequest::class.java), emptySet(), "tickets")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "dataValidation")

  /**
   * 44 = 21 for the prefix + 22 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BookSlotServiceRequest").append(')') }

  override fun fromJson(reader: JsonReader): BookSlotServiceRequest {
    var type: String? = null
    var slotId: String? = null
    var spots: Int? = null
    var comment: String? = null
    var promoCodeId: String? = null
    var tickets: List<SlotTicketRequest>? = null
    var dataValidation: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unmatched keys are dropped along with their values, so unknown fields do not fail the
          // read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
            reader)
        1 -> slotId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slotId", "slotId",
            reader)
        // A JSON null for any required key throws immediately, while an absent key is caught only
        // after the loop.
        2 -> spots = intAdapter.fromJson(reader) ?: throw unexpectedNull("spots", "spots",
            reader)
        3 -> comment = nullableStringAdapter.fromJson(reader)
        4 -> promoCodeId = nullableStringAdapter.fromJson(reader)
        // Null is accepted for the optional keys and leaves the property null, and a duplicate key
        // keeps the last value read.
        5 -> tickets = nullableListOfSlotTicketRequestAdapter.fromJson(reader)
        6 -> dataValidation = nullableMapOfStringStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: input {"type":"x","slotId":"1"} passes the loop but fails here with a missing spots
    // error.
    return BookSlotServiceRequest(
        type = type ?: throw missingProperty("type", "type", reader),
        slotId = slotId ?: throw missingProperty("slotId", "slotId", reader),
        spots = spots ?: throw missingProperty("spots", "spots", reader),
        comment = comment,
        promoCodeId = promoCodeId,
        tickets = tickets,
        dataValidation = dataValidation
    )
  }

  override fun toJson(writer: JsonWriter, value: BookSlotServiceRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("slotId")
    stringAdapter.toJson(writer, value.slotId)
    writer.name("spots")
    intAdapter.toJson(writer, value.spots)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value.comment)
    writer.name("promoCodeId")
    nullableStringAdapter.toJson(writer, value.promoCodeId)
    writer.name("tickets")
    nullableListOfSlotTicketRequestAdapter.toJson(writer, value.tickets)
    writer.name("dataValidation")
    nullableMapOfStringStringAdapter.toJson(writer, value.dataValidation)
    writer.endObject()
  }
}
