/*
 * Converts CheckoutSlotReservationRequest to and from a JSON object with three required keys, id,
 * noShow and price. Reading gathers each known key into a nullable local and skips unknown keys.
 * The entry is constructed only after the object ends, so any absent or null key raises a
 * JsonDataException naming it. Writing always emits the three keys in declaration order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CheckoutSlotReservationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckoutSlotReservationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "noShow", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "noShow")

  /**
   * Int::class.java is the primitive int type, so price must be a whole number within Int range;
   * values such as 12.5 or 3000000000 make the reader throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  /**
   * Capacity 52 matches the length of "GeneratedJsonAdapter(CheckoutSlotReservationRequest)"
   * exactly.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CheckoutSlotReservationRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): CheckoutSlotReservationRequest {
    var id: String? = null
    var noShow: Boolean? = null
    var price: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> noShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noShow", "noShow", reader)
        2 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // All three required checks happen after endObject, so the reader has consumed the whole
    // object even when one of them throws.
    reader.endObject()
    return CheckoutSlotReservationRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        noShow = noShow ?: throw Util.missingProperty("noShow", "noShow", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, request: CheckoutSlotReservationRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, request.id)
    writer.name("noShow")
    booleanAdapter.toJson(writer, request.noShow)
    writer.name("price")
    intAdapter.toJson(writer, request.price)
    writer.endObject()
  }
}
