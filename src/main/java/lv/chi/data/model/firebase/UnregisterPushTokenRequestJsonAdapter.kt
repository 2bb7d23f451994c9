/*
 * Converts UnregisterPushTokenRequest to and from a JSON object holding one required string
 * "token". fromJson ignores every other member and lets a repeated token overwrite the earlier
 * one. It throws on a null or missing token, and toJson writes the single member.
 */
package lv.chi.data.model.firebase

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnregisterPushTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnregisterPushTokenRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String =
        "GeneratedJsonAdapter(UnregisterPushTokenRequest)"

    override fun fromJson(reader: JsonReader): UnregisterPushTokenRequest {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names come back as -1, and both the name and the value must be skipped to
            // keep the reader aligned on the next member.
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UnregisterPushTokenRequest(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UnregisterPushTokenRequest?) {
        // Null is refused instead of written as JSON null; wrapping the adapter with nullSafe
        // handles null before this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token"); stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
