/*
 * Converts TimeReservationRequest to and from JSON objects with Moshi. fromJson reads keys in any
 * order into nullable locals, matching each name against the options table, then builds the
 * request. It throws when a required key is absent or null; only repeatRules may be missing or
 * null. toJson writes all seven keys in declaration order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import lv.chi.data.model.repeat.RepeatRulesRequest

/**
 * [JsonAdapter] for [TimeReservationRequest].
 */
class TimeReservationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeReservationRequest>() {
  /**
   * A name's position in this list is the index selectName returns, so the when branches in
   * fromJson depend on this exact order; for example "duration" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "calendarId", "reason",
      "startDate", "duration", "repeatRules", "updateFuture")

  /**
   * This one String adapter is shared by type, calendarId, reason and startDate.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

  /**
   * Its result is stored without a null check, unlike the other fields, so repeatRules can end up
   * null.
   */
  private val nullableRepeatRulesRequestAdapter: JsonAdapter<RepeatRulesRequest?> =
      moshi.adapter(RepeatRulesRequest::class.java, emptySet(), "repeatRules")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "updateFuture")

  override fun toString(): String = "GeneratedJsonAdapter(TimeReservationRequest)"

  override fun fromJson(reader: JsonReader): TimeReservationRequest {
    // Locals start as null so that, after the loop, null means the key never appeared; a key seen
    // twice keeps its last value.
    var type: String? = null
    var calendarId: String? = null
    var reason: String? = null
    var startDate: String? = null
    var duration: Int? = null
    var repeatRules: RepeatRulesRequest? = null
    var updateFuture: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options yield -1 and are skipped, so extra fields in the payload do not fail
      // parsing.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here at once, before the rest of the
        // object is read.
        0 -> type =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> calendarId =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("calendarId", "calendarId",
                reader)
        2 -> reason =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("reason", "reason", reader)
        3 -> startDate =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate", "startDate", reader)
        4 -> duration =
            intAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)
        5 -> repeatRules = nullableRepeatRulesRequestAdapter.fromJson(reader)
        6 -> updateFuture =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("updateFuture", "updateFuture",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys absent from the object throw here in argument order; for instance {"type":"a"}
    // fails on calendarId.
    return TimeReservationRequest(
        type = type ?: throw missingProperty("type", "type", reader),
        calendarId = calendarId ?: throw missingProperty("calendarId", "calendarId", reader),
        reason = reason ?: throw missingProperty("reason", "reason", reader),
        startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        repeatRules = repeatRules,
        updateFuture = updateFuture ?: throw missingProperty("updateFuture", "updateFuture", reader)
    )
  }

  /**
   * Keys are written in a fixed order, whatever order fromJson saw them in.
   */
  override fun toJson(writer: JsonWriter, value: TimeReservationRequest?) {
    // A null top-level value is rejected; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("calendarId")
    stringAdapter.toJson(writer, value.calendarId)
    writer.name("reason")
    stringAdapter.toJson(writer, value.reason)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    // Whether a null repeatRules is written as null or dropped along with its name depends on the
    // writer's serializeNulls setting.
    writer.name("repeatRules")
    nullableRepeatRulesRequestAdapter.toJson(writer, value.repeatRules)
    writer.name("updateFuture")
    booleanAdapter.toJson(writer, value.updateFuture)
    writer.endObject()
  }
}
