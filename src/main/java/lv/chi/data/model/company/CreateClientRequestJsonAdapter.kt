/*
 * Converts a CreateClientRequest to and from a JSON object, one field at a time. fromJson matches
 * each key against the options list, keeps values in locals, and builds the request only after the
 * object closes. toJson always writes all seven keys in one fixed order.
 */
package lv.chi.data.model.company

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateClientRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateClientRequest>() {
    /**
     * The order of these names sets the index each when branch in fromJson matches, from firstName
     * at 0 to comment at 6; reordering one without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "phoneNumber",
            "countryIsoCode", "email", "birthday", "comment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    /**
     * Used by the six optional fields, which store a null result as it is, while firstName's
     * adapter result is checked for null in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "lastName")

    override fun fromJson(reader: JsonReader): CreateClientRequest {
        var firstName: String? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        var countryIsoCode: String? = null
        var email: String? = null
        var birthday: String? = null
        var comment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for firstName fails here, apart from a missing key, which is only
                // caught after the loop.
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "firstName", reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                3 -> countryIsoCode = nullableStringAdapter.fromJson(reader)
                4 -> email = nullableStringAdapter.fromJson(reader)
                5 -> birthday = nullableStringAdapter.fromJson(reader)
                6 -> comment = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built after endObject, so keys may come in any order, and a repeated key
        // keeps its last value; for example {"lastName":"A"} has no firstName and throws
        // missingProperty.
        return CreateClientRequest(
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName,
                phoneNumber = phoneNumber,
                countryIsoCode = countryIsoCode,
                email = email,
                birthday = birthday,
                comment = comment
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateClientRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        // Each null optional field is still named; whether its null is written depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("countryIsoCode")
        nullableStringAdapter.toJson(writer, value_.countryIsoCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.endObject()
    }

    /**
     * 41 is the exact length of "GeneratedJsonAdapter(CreateClientRequest)", so the builder never
     * grows.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CreateClientRequest").append(')')
    }
}
