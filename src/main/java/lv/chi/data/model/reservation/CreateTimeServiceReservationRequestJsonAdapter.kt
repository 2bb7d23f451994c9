/*
 * Converts CreateTimeServiceReservationRequest to and from a nine-field JSON object. fromJson
 * reads names in any order, stores each value in a nullable local and skips unknown keys. After
 * endObject it checks that the five required strings are present and passes the four optional
 * fields through as read. Required strings reject an explicit JSON null, while optional ones
 * accept it. toJson writes every field in declaration order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import lv.chi.data.model.repeat.RepeatRulesRequest

class CreateTimeServiceReservationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateTimeServiceReservationRequest>() {
  /**
   * Each name's position is the index the when in fromJson matches on, so inserting a name shifts
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "serviceId", "calendarId",
      "clientId", "startDate", "duration", "comment", "price", "repeatRules")

  /**
   * This one adapter is shared by all five required string fields, not only by type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * javaObjectType asks for the boxed Integer, so this adapter can carry JSON null; duration and
   * price both use it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

  /**
   * Separate from stringAdapter so that a JSON null comment is accepted instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comment")

  private val nullableRepeatRulesRequestAdapter: JsonAdapter<RepeatRulesRequest?> =
      moshi.adapter(RepeatRulesRequest::class.java, emptySet(), "repeatRules")

  override fun toString(): String =
    buildString(57) {
      append("GeneratedJsonAdapter(").append("CreateTimeServiceReservationRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): CreateTimeServiceReservationRequest {
    var type: String? = null
    var serviceId: String? = null
    var calendarId: String? = null
    var clientId: String? = null
    var startDate: String? = null
    var duration: Int? = null
    var comment: String? = null
    var price: Int? = null
    var repeatRules: RepeatRulesRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The five required branches throw on JSON null, so a present-but-null value fails before
        // the missing-property checks run.
        0 -> type = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        1 -> serviceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serviceId", "serviceId", reader)
        2 -> calendarId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("calendarId", "calendarId", reader)
        3 -> clientId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("clientId", "clientId", reader)
        4 -> startDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startDate", "startDate", reader)
        // Optional fields take null directly, so an explicit null and an absent key end up the
        // same.
        5 -> duration = nullableIntAdapter.fromJson(reader)
        6 -> comment = nullableStringAdapter.fromJson(reader)
        7 -> price = nullableIntAdapter.fromJson(reader)
        8 -> repeatRules = nullableRepeatRulesRequestAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, and the first one missing throws. For example, input lacking
    // both clientId and startDate reports clientId.
    return CreateTimeServiceReservationRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
        calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        duration = duration,
        comment = comment,
        price = price,
        repeatRules = repeatRules
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateTimeServiceReservationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("serviceId")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.name("calendarId")
    stringAdapter.toJson(writer, value_.calendarId)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("duration")
    // Whether a null optional value comes out as "duration":null or the key is dropped depends on
    // the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("price")
    nullableIntAdapter.toJson(writer, value_.price)
    writer.name("repeatRules")
    // Nested rules are written through the adapter Moshi supplies for RepeatRulesRequest.
    nullableRepeatRulesRequestAdapter.toJson(writer, value_.repeatRules)
    writer.endObject()
  }
}
