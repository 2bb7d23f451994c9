/*
 * Maps UpdateSlotReservationRequest to and from a JSON object with a single int field, spots.
 * fromJson skips every other name and fails on a null spots value. It also fails after endObject
 * if spots never appeared. toJson refuses a null request and writes only spots.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateSlotReservationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateSlotReservationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("spots")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "spots")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("UpdateSlotReservationRequest").append(')') }

  /**
   * If spots occurs twice, the last value wins, because each read overwrites the local.
   */
  override fun fromJson(reader: JsonReader): UpdateSlotReservationRequest {
    var spots: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          spots = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("spots", "spots", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"spots":3,"x":1} yields spots 3 and {} throws here.
    return UpdateSlotReservationRequest(
        spots = spots ?: throw Util.missingProperty("spots", "spots", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateSlotReservationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spots")
    intAdapter.toJson(writer, value_.spots)
    writer.endObject()
  }
}
