/*
 * Converts TokenResponse to and from a three-member JSON object, and uses one String adapter for
 * each value. fromJson gathers the members in any order, skips unknown names, and validates
 * presence only after endObject. An explicit null throws unexpectedNull at once, and an absent
 * member throws missingProperty. toJson writes accessToken, expiresAt and refreshToken in that
 * order.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class TokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenResponse>() {
  /**
   * The indexes 0, 1 and 2 from selectName map to these names in this order and must stay aligned
   * with the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresAt",
      "refreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  /**
   * The capacity 35 is the exact length: 21 prefix characters, 13 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }

  override fun fromJson(reader: JsonReader): TokenResponse {
    var accessToken: String? = null
    var expiresAt: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicated member overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
        1 -> expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expiresAt", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: TokenResponse?) {
    // A null value is rejected here rather than written as JSON null.
    Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, response!!.accessToken)
    writer.name("expiresAt")
    stringAdapter.toJson(writer, response.expiresAt)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, response.refreshToken)
    writer.endObject()
  }
}
