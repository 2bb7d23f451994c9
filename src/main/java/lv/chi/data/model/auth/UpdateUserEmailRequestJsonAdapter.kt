/*
 * Converts UpdateUserEmailRequest to and from an object holding only an email string. fromJson
 * ignores every other member, throws at once on an explicit null, and throws after endObject if
 * email never appeared. toJson writes the single member and refuses a null request.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class UpdateUserEmailRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateUserEmailRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  /**
   * The capacity 44 is the exact length: 21 prefix characters, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UpdateUserEmailRequest").append(')') }

  override fun fromJson(reader: JsonReader): UpdateUserEmailRequest {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If email is repeated, the last value is kept.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateUserEmailRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, request: UpdateUserEmailRequest?) {
    // The !! below depends on this check, which throws before beginObject for a null request.
    Objects.requireNonNull(request, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, request!!.email)
    writer.endObject()
  }
}
