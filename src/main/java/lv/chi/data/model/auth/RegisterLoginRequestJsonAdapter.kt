/*
 * Converts RegisterLoginRequest to and from a JSON object with six string members, and uses one
 * Moshi String adapter for every value. fromJson reads members in any order into nullable locals,
 * skips unknown names, and builds the object only after the closing brace. An explicit JSON null
 * for a known member throws at once, while an absent member throws only after the whole object is
 * read. toJson writes all six members in a fixed order and refuses a null request.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class RegisterLoginRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterLoginRequest>() {
  /**
   * selectName returns a name's index in this list, from 0 to 5, and the when branches in fromJson
   * depend on that order, so changing the list means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryIsoCode", "phoneNumber",
      "code", "firstName", "lastName", "feedGenderPreference")

  /**
   * A single adapter serves all six members because each one is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryIsoCode")

  /**
   * The capacity matches the exact output length: 21 characters for the prefix, 20 for the class
   * name and 1 for the closing parenthesis give 42.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RegisterLoginRequest").append(')') }

  override fun fromJson(reader: JsonReader): RegisterLoginRequest {
    var countryIsoCode: String? = null
    var phoneNumber: String? = null
    var code: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var feedGenderPreference: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a member appears more than once, each later value overwrites the local, so the last
      // occurrence is the one kept.
      when (reader.selectName(options)) {
        0 -> countryIsoCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryIsoCode", "countryIsoCode", reader)
        1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        3 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        4 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        5 -> feedGenderPreference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedGenderPreference", "feedGenderPreference", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing members are checked in constructor order, so a body that lacks both phoneNumber and
    // code reports phoneNumber.
    return RegisterLoginRequest(
        countryIsoCode = countryIsoCode ?: throw Util.missingProperty("countryIsoCode",
            "countryIsoCode", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber",
            reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        feedGenderPreference = feedGenderPreference ?:
            throw Util.missingProperty("feedGenderPreference", "feedGenderPreference", reader)
    )
  }

  override fun toJson(writer: JsonWriter, request: RegisterLoginRequest?) {
    // The !! on the next read depends on this check, which throws for null before anything is
    // written.
    Objects.requireNonNull(request, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("countryIsoCode")
    stringAdapter.toJson(writer, request!!.countryIsoCode)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, request.phoneNumber)
    writer.name("code")
    stringAdapter.toJson(writer, request.code)
    writer.name("firstName")
    stringAdapter.toJson(writer, request.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, request.lastName)
    writer.name("feedGenderPreference")
    stringAdapter.toJson(writer, request.feedGenderPreference)
    writer.endObject()
  }
}
