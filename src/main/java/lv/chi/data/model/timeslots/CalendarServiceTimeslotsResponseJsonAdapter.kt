/*
 * Reads and writes CalendarServiceTimeslotsResponse as a JSON object through Moshi's streaming
 * API. The field adapters are resolved from the Moshi instance once, at construction. They include
 * a parameterized List adapter that passes each element to whatever adapter Moshi supplies for
 * CalendarTimeslotResponse. fromJson gathers values into nullable locals and skips unknown keys,
 * then checks the required fields only after the closing brace, so keys may arrive in any order.
 * toJson writes the five keys in a fixed order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class CalendarServiceTimeslotsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalendarServiceTimeslotsResponse>() {
  /**
   * Names are matched by position, so this order fixes branch numbers 0 to 4 in fromJson;
   * reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("calendarId", "timeZone", "type", "shouldHaveTimeSlots", "timeslots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "calendarId")

  /**
   * timeZone gets its own nullable adapter, so an explicit JSON null is kept rather than rejected
   * as it is for calendarId and type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timeZone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "shouldHaveTimeSlots")

  private val listOfCalendarTimeslotResponseAdapter:
      JsonAdapter<List<CalendarTimeslotResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CalendarTimeslotResponse::class.java), emptySet(), "timeslots")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("CalendarServiceTimeslotsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CalendarServiceTimeslotsResponse {
      var calendarId: String? = null
      var timeZone: String? = null
      var type: String? = null
      // Kept nullable so that an absent key can be told apart from false and filled with the
      // default below.
      var shouldHaveTimeSlots: Boolean? = null
      var timeslots: List<CalendarTimeslotResponse>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarId",
                  "calendarId", reader)
              1 -> timeZone = nullableStringAdapter.fromJson(reader)
              2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                  reader)
              // A present but null shouldHaveTimeSlots throws, even though an absent one is
              // allowed.
              3 -> shouldHaveTimeSlots = booleanAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("shouldHaveTimeSlots", "shouldHaveTimeSlots", reader)
              4 -> timeslots = listOfCalendarTimeslotResponseAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("timeslots", "timeslots", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // An absent shouldHaveTimeSlots becomes false, matching the data class default. calendarId,
      // type and timeslots throw when missing, and a missing timeZone stays null.
      return CalendarServiceTimeslotsResponse(
          calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
          timeZone = timeZone,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          shouldHaveTimeSlots = shouldHaveTimeSlots ?: false,
          timeslots = timeslots ?: throw Util.missingProperty("timeslots", "timeslots", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: CalendarServiceTimeslotsResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("calendarId")
      stringAdapter.toJson(writer, value.calendarId)
      writer.name("timeZone")
      nullableStringAdapter.toJson(writer, value.timeZone)
      writer.name("type")
      stringAdapter.toJson(writer, value.type)
      writer.name("shouldHaveTimeSlots")
      booleanAdapter.toJson(writer, value.shouldHaveTimeSlots)
      writer.name("timeslots")
      listOfCalendarTimeslotResponseAdapter.toJson(writer, value.timeslots)
      writer.endObject()
  }
}
