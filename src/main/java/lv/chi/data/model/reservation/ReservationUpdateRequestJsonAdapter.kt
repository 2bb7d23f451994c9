/*
 * Converts ReservationUpdateRequest to and from JSON objects with Moshi, reusing child adapters
 * that the constructor looks up once from the given Moshi instance. fromJson collects each known
 * key into a local variable and skips unknown keys. It builds the object only after the closing
 * brace, so required fields are checked once the whole object is read. toJson writes all nine keys
 * in declaration order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ConstPropertyName", "LocalVariableName", "NAME_SHADOWING")
class ReservationUpdateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReservationUpdateRequest>() {
  /**
   * Key order here fixes the indices that selectName returns, so the when branches in fromJson
   * must match this list position by position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "calendarId", "startDate",
      "duration", "comment", "price", "serviceId", "clientId", "updateFuture")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The boxed Integer type lets this adapter yield null; it is shared by duration and price.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "updateFuture")

  /**
   * The capacity 46 is the exact length of the result: 21 characters of prefix, 24 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ReservationUpdateRequest").append(')') }

  override fun fromJson(reader: JsonReader): ReservationUpdateRequest {
    var type: String? = null
    var calendarId: String? = null
    var startDate: String? = null
    var duration: Int? = null
    var comment: String? = null
    var price: Int? = null
    var serviceId: String? = null
    var clientId: String? = null
    var updateFuture: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on a required key fails here at once, while an absent key fails later in the
        // constructor call; a repeated key simply overwrites the earlier value.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarId",
            "calendarId", reader)
        2 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        // Nullable fields accept JSON null, so an explicit null and a missing key end up the same.
        3 -> duration = nullableIntAdapter.fromJson(reader)
        4 -> comment = nullableStringAdapter.fromJson(reader)
        5 -> price = nullableIntAdapter.fromJson(reader)
        6 -> serviceId = nullableStringAdapter.fromJson(reader)
        7 -> clientId = nullableStringAdapter.fromJson(reader)
        8 -> updateFuture = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updateFuture", "updateFuture", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName consumed nothing for an unknown key, so both its name and its whole value,
          // even a nested object or array, must be skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReservationUpdateRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        duration = duration,
        comment = comment,
        price = price,
        serviceId = serviceId,
        clientId = clientId,
        updateFuture = updateFuture ?: throw Util.missingProperty("updateFuture", "updateFuture",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReservationUpdateRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("calendarId")
    stringAdapter.toJson(writer, value.calendarId)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("duration")
    // Null fields are still passed to the writer; whether they appear in the output follows the
    // writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value.comment)
    writer.name("price")
    nullableIntAdapter.toJson(writer, value.price)
    writer.name("serviceId")
    nullableStringAdapter.toJson(writer, value.serviceId)
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.name("updateFuture")
    booleanAdapter.toJson(writer, value.updateFuture)
    writer.endObject()
  }
}
