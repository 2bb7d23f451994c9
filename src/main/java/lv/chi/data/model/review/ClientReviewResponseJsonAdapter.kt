/*
 * Converts ClientReviewResponse to and from a JSON object using Moshi. The constructor gets one
 * child adapter for each distinct field type from the given Moshi. Both fromJson and toJson pass
 * each field's value through those adapters. Reading stores every field in a nullable local and
 * builds the object only after the closing brace, so each required field is checked twice: once
 * for an explicit JSON null and once for being absent. Writing emits the nine names in a fixed
 * order, and the writer's serializeNulls setting decides whether null values appear.
 */
package lv.chi.data.model.review

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import lv.chi.data.model.feed.ImageInfoResponse

class ClientReviewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClientReviewResponse>() {
    /**
     * Each name's position here is the branch number in fromJson's when. Reordering these names
     * without reordering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deepLink", "id", "images",
            "rating", "text", "timestamp", "userFirstName", "userImage", "userLastName")

    /**
     * Shared by deepLink, id, timestamp and userFirstName, even though it is requested with the
     * name deepLink.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "deepLink")

    /**
     * The list's element type is ImageInfoResponse. A JSON null and a missing images key both
     * leave images null.
     */
    private val nullableListOfImageInfoResponseAdapter: JsonAdapter<List<ImageInfoResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ImageInfoResponse::class.java), emptySet(), "images")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "rating")

    /**
     * Shared by the three optional strings: text, userImage and userLastName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    /**
     * This label is what prints when the adapter itself is printed. The 42 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ClientReviewResponse").append(')') }

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, because each
     * branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ClientReviewResponse {
        reader.beginObject()
        var deepLink: String? = null
        var id: String? = null
        var images: List<ImageInfoResponse>? = null
        var rating: Float? = null
        var text: String? = null
        var timestamp: String? = null
        var userFirstName: String? = null
        var userImage: String? = null
        var userLastName: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed
            // there.
            when (reader.selectName(options)) {
                // A required field that is present but null fails here with unexpectedNull, before
                // the rest of the object is read.
                0 -> deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink",
                        "deepLink", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // Optional fields take a JSON null as it is and need no check.
                2 -> images = nullableListOfImageInfoResponseAdapter.fromJson(reader)
                3 -> rating = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
                        "rating", reader)
                4 -> text = nullableStringAdapter.fromJson(reader)
                5 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                6 -> userFirstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userFirstName", "userFirstName", reader)
                7 -> userImage = nullableStringAdapter.fromJson(reader)
                8 -> userLastName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects and arrays, so extra fields of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }
        // Runs before construction, so the reader is past the closing brace when the method
        // returns.
        reader.endObject()
        // A required field never seen in the object throws missingProperty. The checks run in
        // argument order, so {"id":"1"} fails on deepLink first.
        return ClientReviewResponse(
                deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                images = images,
                rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
                text = text,
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                userFirstName = userFirstName ?: throw Util.missingProperty("userFirstName",
                        "userFirstName", reader),
                userImage = userImage,
                userLastName = userLastName
        )
    }

    /**
     * A null value is rejected. Callers that may pass null need the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: ClientReviewResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order follows these calls, not the order in which the JSON was originally read.
        writer.beginObject()
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("images")
        nullableListOfImageInfoResponseAdapter.toJson(writer, value_.images)
        writer.name("rating")
        floatAdapter.toJson(writer, value_.rating)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("userFirstName")
        stringAdapter.toJson(writer, value_.userFirstName)
        writer.name("userImage")
        nullableStringAdapter.toJson(writer, value_.userImage)
        writer.name("userLastName")
        nullableStringAdapter.toJson(writer, value_.userLastName)
        writer.endObject()
    }
}
