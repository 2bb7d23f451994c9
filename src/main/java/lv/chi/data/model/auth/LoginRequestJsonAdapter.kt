/*
 * Moshi adapter that converts LoginRequest to and from a JSON object with the string fields
 * phoneNumber and code. Reading fills two nullable locals in one pass over the object's names and
 * then builds the request. Both fields are required, and unknown names are skipped. Writing emits
 * both fields in a fixed order through the shared string adapter.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginRequest>() {
    /**
     * The position in this list is what selectName returns: 0 for phoneNumber and 1 for code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")
    override fun fromJson(reader: JsonReader): LoginRequest {
        reader.beginObject()
        var phoneNumber: String? = null
        var code: String? = null
        while (reader.hasNext()) {
            // -1 means an unrecognised name, and its value is skipped. A repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once with unexpectedNull, naming the key.
                0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "phoneNumber",
                    "phoneNumber",
                    reader
                )

                1 -> code =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty, which is kept separate from
        // the explicit-null case above.
        return LoginRequest(
            phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
    }
}
