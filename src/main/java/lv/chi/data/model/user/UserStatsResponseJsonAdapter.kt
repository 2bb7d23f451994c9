/*
 * Converts between UserStatsResponse and a JSON object holding one awaitingPayment field, using
 * Moshi's streaming reader and writer. Reading matches each name against a prebuilt options table,
 * hands the list to a shared List<String> adapter and skips unknown names. Writing emits the same
 * single field.
 */
package lv.chi.data.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserStatsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserStatsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("awaitingPayment")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "awaitingPayment")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserStatsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): UserStatsResponse {
    var awaitingPayment: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A field that is present but null fails here at once, while a field that is absent fails
        // later at construction with a missing-property error.
        0 -> awaitingPayment = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("awaitingPayment", "awaitingPayment", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserStatsResponse(
        awaitingPayment =
      awaitingPayment ?: throw Util.missingProperty("awaitingPayment", "awaitingPayment", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: UserStatsResponse?) {
    // Null is rejected rather than written; wrapping this adapter with nullSafe() is what lets
    // null values through.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("awaitingPayment")
    listOfStringAdapter.toJson(writer, value.awaitingPayment)
    writer.endObject()
  }
}
