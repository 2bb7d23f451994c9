/*
 * Converts FeedCollectionResponse to and from a JSON object with two required keys, collection and
 * items. Each value is handed to an adapter that Moshi looks up when this adapter is built. The
 * read loop stores whichever keys it meets and skips unknown ones. The response is built only
 * after the object closes, and reading fails if either key was null or absent.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedCollectionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedCollectionResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collection", "items")

    private val feedCollectionDataResponseAdapter: JsonAdapter<FeedCollectionDataResponse> = moshi.adapter<FeedCollectionDataResponse>(FeedCollectionDataResponse::class.java, emptySet(), "collection",)
    /**
     * Types.newParameterizedType builds the List<FeedCollectionItemResponse> type, so Moshi
     * supplies a list adapter that reads each element with whatever adapter it has for
     * FeedCollectionItemResponse.
     */
    private val listOfFeedCollectionItemResponseAdapter: JsonAdapter<List<FeedCollectionItemResponse>> = moshi.adapter<List<FeedCollectionItemResponse>>(Types.newParameterizedType(List::class.java, FeedCollectionItemResponse::class.java), emptySet(), "items",)

    /**
     * 44 is the exact result length: 21 characters for the prefix, 22 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FeedCollectionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FeedCollectionResponse {
        reader.beginObject()
        var collection: FeedCollectionDataResponse? = null
        var items: List<FeedCollectionItemResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    collection = feedCollectionDataResponseAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while a key that never appears fails later
                    // as a missing property.
                    if (collection == null) {
                        throw Util.unexpectedNull("collection", "collection", reader)
                    }
                }
                1 -> {
                    items = listOfFeedCollectionItemResponseAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key keeps its last value. Missing keys are reported in field order, so
        // collection is checked first.
        return FeedCollectionResponse(
            collection = collection ?: throw Util.missingProperty("collection", "collection", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: FeedCollectionResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collection")
        feedCollectionDataResponseAdapter.toJson(writer, response.collection)
        writer.name("items")
        listOfFeedCollectionItemResponseAdapter.toJson(writer, response.items)
        writer.endObject()
    }
}
