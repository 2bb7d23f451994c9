/*
 * Reads and writes UpdateSlotRequest as a JSON object of seven fields. fromJson fills one nullable
 * local per field as names arrive in any order, then builds the request after endObject. Fields
 * declared nullable stay null when absent or JSON null. Missing startDate or updateFutureSlots
 * makes the read fail, and so does a null value for either. toJson writes all seven names in a
 * fixed order, whatever order they were read in.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateSlotRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateSlotRequest>() {
  /**
   * The index of each name is the case number 0 to 6 used in fromJson, so this list and the when
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calendarId", "startDate",
      "duration", "spotCount", "spotPrice", "updateFutureSlots", "tickets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "calendarId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  /**
   * duration, spotCount and spotPrice all go through this single boxed-Int adapter, since they
   * share one type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  /**
   * This uses the primitive boolean type, because updateFutureSlots has no nullable form in the
   * data class.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "updateFutureSlots")

  /**
   * It is built from a parameterized List type, so each element is handed to whatever adapter
   * Moshi supplies for CreateSlotTicketRequest.
   */
  private val nullableListOfCreateSlotTicketRequestAdapter:
      JsonAdapter<List<CreateSlotTicketRequest>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CreateSlotTicketRequest::class.java),
      emptySet(), "tickets")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UpdateSlotRequest").append(')') }

  override fun fromJson(reader: JsonReader): UpdateSlotRequest {
    var calendarId: String? = null
    var startDate: String? = null
    var duration: Int? = null
    var spotCount: Int? = null
    var spotPrice: Int? = null
    var updateFutureSlots: Boolean? = null
    var tickets: List<CreateSlotTicketRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here simply leaves calendarId null. A repeated name overwrites the earlier
        // value.
        0 -> calendarId = nullableStringAdapter.fromJson(reader)
        1 -> {
          startDate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("startDate", "startDate", reader)
        }
        2 -> duration = nullableIntAdapter.fromJson(reader)
        3 -> spotCount = nullableIntAdapter.fromJson(reader)
        4 -> spotPrice = nullableIntAdapter.fromJson(reader)
        5 -> {
          updateFutureSlots = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("updateFutureSlots", "updateFutureSlots", reader)
        }
        6 -> tickets = nullableListOfCreateSlotTicketRequestAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"startDate":"x","updateFutureSlots":true} yields a request with the other five
    // fields null, while dropping startDate makes this step throw.
    return UpdateSlotRequest(
        calendarId = calendarId,
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        duration = duration,
        spotCount = spotCount,
        spotPrice = spotPrice,
        updateFutureSlots = updateFutureSlots ?: throw Util.missingProperty("updateFutureSlots",
            "updateFutureSlots", reader),
        tickets = tickets
    )
  }

  /**
   * The request itself may not be null. Its nullable fields are passed on to their adapters, so
   * whether a null field shows up in the output depends on the writer.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateSlotRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calendarId")
    nullableStringAdapter.toJson(writer, value_.calendarId)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("spotCount")
    nullableIntAdapter.toJson(writer, value_.spotCount)
    writer.name("spotPrice")
    nullableIntAdapter.toJson(writer, value_.spotPrice)
    writer.name("updateFutureSlots")
    booleanAdapter.toJson(writer, value_.updateFutureSlots)
    writer.name("tickets")
    nullableListOfCreateSlotTicketRequestAdapter.toJson(writer, value_.tickets)
    writer.endObject()
  }
}
