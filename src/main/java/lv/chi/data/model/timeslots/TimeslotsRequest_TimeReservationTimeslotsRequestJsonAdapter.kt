/*
 * Converts TimeReservationTimeslotsRequest to and from JSON objects with Moshi. fromJson reads the
 * calendarId, duration and skipId fields through their adapters, and only skipId sets a bit in
 * mask0. If skipId was present, the plain constructor is called. Otherwise a defaults constructor
 * is found by reflection, cached in constructorRef, and fills in skipId. toJson writes the three
 * fields back in a fixed order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TimeslotsRequest_TimeReservationTimeslotsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeslotsRequest.TimeReservationTimeslotsRequest>() {
  /**
   * Indices 0 calendarId, 1 duration, 2 skipId match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calendarId", "duration", "skipId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "calendarId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "duration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "skipId")

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("TimeslotsRequest.TimeReservationTimeslotsRequest").append(')') }

  public override fun fromJson(reader: JsonReader): TimeslotsRequest.TimeReservationTimeslotsRequest {
    var calendarId: String? = null
    // Starts as null, since duration is required here and has no mask bit to mark it as defaulted.
    var duration: Int? = null
    var skipId: String? = null
    // Only bit 2, matching skipId's parameter position, is ever cleared; calendarId and duration
    // must always be present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {

        // An explicit JSON null fails immediately; an absent name is only caught after the loop by
        // missingProperty.
        0 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarId",
            "calendarId", reader)

        1 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
            reader)

        2 -> {
          skipId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed so the reader moves past the unmatched name and its whole value
          // before reading the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffffb only when skipId was read; JSON with just calendarId and duration leaves
    // mask0 at -1 and falls through to the defaults constructor.
    if (mask0 == 0xfffffffb.toInt()) {
      if (calendarId == null) throw Util.missingProperty("calendarId", "calendarId", reader)
      if (duration == null) throw Util.missingProperty("duration", "duration", reader)
      return TimeslotsRequest.TimeReservationTimeslotsRequest(calendarId, duration, skipId)
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TimeslotsRequest.TimeReservationTimeslotsRequest> =
        this.constructorRef ?: TimeslotsRequest.TimeReservationTimeslotsRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The required fields are checked again here because this path runs whenever skipId is
    // missing, whether or not calendarId and duration arrived.
    return localConstructor.newInstance(
        calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader), duration ?: throw Util.missingProperty("duration", "duration", reader), skipId,
        mask0,
        null
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: TimeslotsRequest.TimeReservationTimeslotsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null skipId is still passed to the nullable adapter under its name rather than being
    // skipped here.
    writer.beginObject()
    writer.name("calendarId")
    stringAdapter.toJson(writer, value_.calendarId)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("skipId")
    nullableStringAdapter.toJson(writer, value_.skipId)
    writer.endObject()
  }

  /**
   * Looked up the first time defaults are needed and then reused; volatile so the stored reference
   * is visible across threads.
   */
  @Volatile
  private var constructorRef:
      Constructor<TimeslotsRequest.TimeReservationTimeslotsRequest>? = null
}
