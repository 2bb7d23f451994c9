/*
 * Converts a slot-creation response between JSON and NewSlotResponse. It reads keys in any order
 * into locals and builds the object only after the whole JSON object is consumed. The id must be
 * present and non-null, while deepLink may be absent or null. Writing emits both keys in a fixed
 * order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewSlotResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewSlotResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "deepLink")

    /**
     * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 of the type
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NewSlotResponse").append(')') }

    override fun fromJson(reader: JsonReader): NewSlotResponse {
        var id: String? = null
        var deepLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here at once, while an absent id is only
                // caught after the loop; a repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                        "id", reader)
                1 -> deepLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewSlotResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value: NewSlotResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}
