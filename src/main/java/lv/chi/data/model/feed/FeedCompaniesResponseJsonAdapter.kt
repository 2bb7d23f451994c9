/*
 * Converts FeedCompaniesResponse to and from a JSON object with the keys hasMore and items. Each
 * value is handed to an adapter that the Moshi instance supplies when this adapter is built.
 * fromJson gathers the values in locals and builds the object only after the whole JSON object has
 * been read, while toJson writes both keys in a fixed order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeedCompaniesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedCompaniesResponse>() {
    /**
     * selectName returns a key's index in this table (0 for hasMore, 1 for items), or -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasMore", "items")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "hasMore"
    )

    private val nullableListOfFeedCollectionItemResponseAdapter: JsonAdapter<List<FeedCollectionItemResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FeedCollectionItemResponse::class.java
            ), emptySet(), "items"
        )

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("FeedCompaniesResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): FeedCompaniesResponse {
        var hasMore: Boolean? = null
        var items: List<FeedCollectionItemResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // hasMore is required: an explicit JSON null fails here with unexpectedNull, while
                // an absent key fails after the loop with missingProperty.
                0 -> hasMore =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasMore", "hasMore", reader)
                // items has no such check, so both a JSON null and a missing key leave it null.
                1 -> items = nullableListOfFeedCollectionItemResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FeedCompaniesResponse(
            hasMore = hasMore ?: throw Util.missingProperty("hasMore", "hasMore", reader),
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedCompaniesResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value.hasMore)
        writer.name("items")
        nullableListOfFeedCollectionItemResponseAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
