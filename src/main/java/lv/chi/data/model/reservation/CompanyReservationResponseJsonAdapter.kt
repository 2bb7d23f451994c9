/*
 * Converts CompanyReservationResponse to and from JSON through Moshi. Reading walks the object
 * once, matches each key against the options table by index and stores values in local variables.
 * It builds the data class only after the object closes, so a missing key is detected at the end.
 * Writing emits all twelve keys in declaration order. Both directions go through the same three
 * delegate adapters, which are obtained once from the Moshi instance.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * class CompanyReservationResponseJsonAdapter(
 *   moshi: Moshi
 * ) : JsonAdapter<CompanyReservationResponse>()
 * ```
 */
public class CompanyReservationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CompanyReservationResponse>() {
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CompanyReservationResponse").append(')')
  }

  /**
   * The order here fixes the indexes that selectName returns: position 0 is id and 11 is
   * isDrarotorUser. The branches in fromJson must stay aligned with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink", "requestedAt",
      "startDate", "endDate", "status", "serviceTitle", "calendarTitle", "clientFirstName",
      "clientLastName", "timeZone", "isDrarotorUser")

  /**
   * One delegate serves all eight required text fields, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Shared by the three optional fields; unlike the stringAdapter branches, a null result from it
   * is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "clientFirstName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isDrarotorUser")

  public override fun fromJson(reader: JsonReader): CompanyReservationResponse {
    // Each local starts null. After the loop, null means the key never appeared, or for the three
    // optional fields that it was null.
    var id: String? = null
    var deepLink: String? = null
    var requestedAt: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var status: String? = null
    var serviceTitle: String? = null
    var calendarTitle: String? = null
    var clientFirstName: String? = null
    var clientLastName: String? = null
    var timeZone: String? = null
    var isDrarotorUser: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        // If a key is present but its value reads as null, this fails with unexpectedNull before
        // the rest of the object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink",
            "deepLink", reader)

        2 -> requestedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestedAt",
            "requestedAt", reader)

        3 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)

        4 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)

        5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)

        6 -> serviceTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceTitle",
            "serviceTitle", reader)

        7 -> calendarTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarTitle",
            "calendarTitle", reader)

        // Optional fields treat null and absence alike; both leave the property null.
        8 -> clientFirstName = nullableStringAdapter.fromJson(reader)
        9 -> clientLastName = nullableStringAdapter.fromJson(reader)
        10 -> timeZone = nullableStringAdapter.fromJson(reader)
        11 -> isDrarotorUser = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isDrarotorUser", "isDrarotorUser", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value lets a payload carry extra keys without failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was never sent, and missingProperty reports the first
    // such field in this order. For example, an object lacking both deepLink and status fails on
    // deepLink.
    return CompanyReservationResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
        requestedAt = requestedAt ?: throw Util.missingProperty("requestedAt", "requestedAt",
            reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        serviceTitle = serviceTitle ?: throw Util.missingProperty("serviceTitle", "serviceTitle",
            reader),
        calendarTitle = calendarTitle ?: throw Util.missingProperty("calendarTitle", "calendarTitle",
            reader),
        clientFirstName = clientFirstName,
        clientLastName = clientLastName,
        timeZone = timeZone,
        isDrarotorUser = isDrarotorUser ?: throw Util.missingProperty("isDrarotorUser", "isDrarotorUser",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: CompanyReservationResponse?) {
    // A null value is rejected outright; a caller needing null output must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same fixed order as the options table, whatever the field values
    // are.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("deepLink")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("requestedAt")
    stringAdapter.toJson(writer, value.requestedAt)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("serviceTitle")
    stringAdapter.toJson(writer, value.serviceTitle)
    writer.name("calendarTitle")
    stringAdapter.toJson(writer, value.calendarTitle)
    writer.name("clientFirstName")
    // A null optional field is passed to the writer as a JSON null, and whether the key then
    // appears follows the writer's own null-serialization setting.
    nullableStringAdapter.toJson(writer, value.clientFirstName)
    writer.name("clientLastName")
    nullableStringAdapter.toJson(writer, value.clientLastName)
    writer.name("timeZone")
    nullableStringAdapter.toJson(writer, value.timeZone)
    writer.name("isDrarotorUser")
    // The flag is written unconditionally, since the data class never holds null for it.
    booleanAdapter.toJson(writer, value.isDrarotorUser)
    writer.endObject()
  }
}
