/*
 * Converts RefreshRequest to and from JSON with one string adapter for its single token field.
 * Reading scans every name, skips unknown ones, and throws if token is null or never appears.
 * Writing emits token alone and refuses a null request.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "token")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RefreshRequest").append(')') }

    override fun fromJson(reader: JsonReader): RefreshRequest {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0, token, is recognised; -1 covers every other name, and its value is
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated token name overwrites the earlier value, and an explicit null
                    // throws at once.
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token",
                            "token", reader)
                    }
                }
            }
        }
        reader.endObject()
        // With no defaulted fields there is no mask and no reflective constructor. An absent token
        // becomes a missing-property error here, after endObject has consumed the object.
        return RefreshRequest(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, request: RefreshRequest?) { val
    res: RefreshRequest = request ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, res.token)
        writer.endObject() }

}
