/*
 * Reads and writes ImageInfoResponse as a JSON object with five required fields. fromJson matches
 * each name against options by index and keeps each value in a local nullable variable. It builds
 * the model only after endObject, so a field that never appeared is reported by name. toJson
 * writes the same five names in a fixed order. Both directions use the same string and int
 * delegate adapters, which are obtained once from the Moshi instance.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ImageInfoResponse].
 */
class ImageInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageInfoResponse>() {

    /**
     * The index order here must match the when branches in fromJson: id is 0 and height is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "url", "thumbnail", "width", "height")

    /**
     * One delegate serves id, url and thumbnail; the third argument only labels the property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    override fun fromJson(reader: JsonReader): ImageInfoResponse {
        reader.beginObject()
        var candidateId: String? = null
        var candidateUrl: String? = null
        var candidateThumbnail: String? = null
        var candidateWidth: Int? = null
        var candidateHeight: Int? = null
        while (reader.hasNext()) {
            // -1 means the name is not in options; skipping both the name and its value ignores
            // unknown keys.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required field fails here with unexpectedNull, so a
                // null value and an absent key raise different errors.
                0 -> candidateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> candidateUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> candidateThumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                // If a key appears twice, the later value overwrites the earlier one.
                3 -> candidateWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                4 -> candidateHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
            }
        }
        reader.endObject()
        // Any variable still null here means its key never appeared, and missingProperty is thrown
        // for the first such field in argument order.
        return ImageInfoResponse(
            id = candidateId ?: throw Util.missingProperty("id", "id", reader),
            url = candidateUrl ?: throw Util.missingProperty("url", "url", reader),
            thumbnail = candidateThumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
            width = candidateWidth ?: throw Util.missingProperty("width", "width", reader),
            height = candidateHeight ?: throw Util.missingProperty("height", "height", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageInfoResponse?) {
        // A null model is rejected; callers that need null output must wrap the adapter with
        // nullSafe().
        val model = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, model.id)
        writer.name("url")
        stringAdapter.toJson(writer, model.url)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, model.thumbnail)
        writer.name("width")
        intAdapter.toJson(writer, model.width)
        writer.name("height")
        intAdapter.toJson(writer, model.height)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImageInfoResponse)"
}
