/*
 * Converts FeedCollectionDataResponse objects to and from JSON objects with five required keys.
 * fromJson collects values by key in any order, skips unknown keys, and checks only after the
 * object ends that each key appeared. toJson writes all five keys in a fixed order. The class has
 * no defaults here, so its constructor is called directly, with no mask or reflection.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeedCollectionDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedCollectionDataResponse>() {

    /**
     * The key order must match the when indices in fromJson; any other key yields -1.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "type",
        "deepLink",
        "hasMore"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * The adapter is typed Boolean? so that a JSON null comes back as null and can be rejected,
     * rather than being read as false.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.java, emptySet(), "hasMore")

    /**
     * The capacity 48 is the exact length of the result: 21 characters for the prefix, 26 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(48) {
        append("GeneratedJsonAdapter(").append("FeedCollectionDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FeedCollectionDataResponse {
        // A null in these locals means the key has not been read yet; because every branch rejects
        // JSON null, a null left after the loop can only mean a missing key.
        var id: String? = null
        var title: String? = null
        var type: String? = null
        var deepLink: String? = null
        var hasMore: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                3 -> deepLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deepLink", "deepLink", reader)

                // hasMore is required: false is never assumed when the key is missing, and a JSON
                // null is rejected.
                4 -> hasMore = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so if both id and type are absent, the
        // error names id.
        return FeedCollectionDataResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
            hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedCollectionDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every value is non-null, so all five keys are always emitted, in this order, whatever
        // order they were read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value.hasMore)
        writer.endObject()
    }
}
