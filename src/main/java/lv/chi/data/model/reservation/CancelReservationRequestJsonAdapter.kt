/*
 * Converts a CancelReservationRequest to and from a JSON object with one required "comment"
 * string. Reading matches names against fixed options, skips unknown keys with their values, and
 * throws if the comment is null or absent.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CancelReservationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelReservationRequest>() {
  /**
   * selectName returns 0 for "comment" and -1 for any other name, which the when in fromJson
   * relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "comment")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CancelReservationRequest").append(')') }

  public override fun fromJson(reader: JsonReader): CancelReservationRequest {
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "comment" fails here, while a missing key fails only after the
        // object ends.
        0 -> comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property error is raised after endObject, so the whole object has been consumed
    // when it throws.
    return CancelReservationRequest(
      comment = comment ?: throw Util.missingProperty("comment", "comment", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: CancelReservationRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.endObject()
  }
}
