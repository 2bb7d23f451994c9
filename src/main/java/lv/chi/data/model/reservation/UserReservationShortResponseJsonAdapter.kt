/*
 * Converts between JSON objects and UserReservationShortResponse for Moshi. fromJson walks the
 * object's keys and matches each one by index against a fixed name table. It holds the values in
 * nullable locals and builds the data class only after the whole object is read, so key order in
 * the input does not matter. One shared string adapter handles all nine fields in both directions,
 * and toJson writes them in declaration order under the same names.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserReservationShortResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserReservationShortResponse>() {
  /**
   * The position in this list is the index that selectName returns, so the order must match the
   * when branches in fromJson: deepLink is 0 and status is 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deepLink", "id", "serviceTitle",
      "companyTitle", "categoryIcon", "startDate", "endDate", "timeZone", "status")

  /**
   * A single String adapter serves all nine fields, because each field is a plain non-null string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deepLink")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("UserReservationShortResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): UserReservationShortResponse {
    reader.beginObject()
    var deepLink: String? = null
    var id: String? = null
    var serviceTitle: String? = null
    var companyTitle: String? = null
    var categoryIcon: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var timeZone: String? = null
    var status: String? = null
    while (reader.hasNext()) {
      // selectName gives the option index for a known key and -1 for any other key. If a key
      // appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for any field fails at once with unexpectedNull; it is not
            // treated as an absent key.
            deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deepLink", "deepLink",
                reader)
        }
        1 -> {
            id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        2 -> {
            serviceTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceTitle",
                "serviceTitle", reader)
        }
        3 -> {
            companyTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("companyTitle",
                "companyTitle", reader)
        }
        4 -> {
            categoryIcon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("categoryIcon",
                "categoryIcon", reader)
        }
        5 -> {
            startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
                "startDate", reader)
        }
        6 -> {
            endDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate",
                reader)
        }
        7 -> {
            timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone", "timeZone",
                reader)
        }
        8 -> {
            status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects and arrays, so
          // unrecognised keys do not stop parsing.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before construction, so the reader ends up positioned after
    // this object.
    reader.endObject()
    // Any local that is still null here means its key never appeared, so missingProperty is
    // thrown. For example, a payload that lacks only timeZone fails even though the other eight
    // keys are present.
    return UserReservationShortResponse(
        deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
        id = id ?: throw missingProperty("id", "id", reader),
        serviceTitle = serviceTitle ?: throw missingProperty("serviceTitle", "serviceTitle", reader),
        companyTitle = companyTitle ?: throw missingProperty("companyTitle", "companyTitle", reader),
        categoryIcon = categoryIcon ?: throw missingProperty("categoryIcon", "categoryIcon", reader),
        startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
        timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
        status = status ?: throw missingProperty("status", "status", reader)
    )
  }

  /**
   * A null value is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: UserReservationShortResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written in declaration order, so the output always contains all nine keys.
    writer.beginObject()
    writer.name("deepLink")
    stringAdapter.toJson(writer, value.deepLink)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("serviceTitle")
    stringAdapter.toJson(writer, value.serviceTitle)
    writer.name("companyTitle")
    stringAdapter.toJson(writer, value.companyTitle)
    writer.name("categoryIcon")
    stringAdapter.toJson(writer, value.categoryIcon)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
