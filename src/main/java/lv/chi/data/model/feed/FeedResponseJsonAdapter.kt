/*
 * Converts FeedResponse to and from a JSON object with the keys collections and companies. Each
 * value is handed to an adapter looked up from Moshi when this adapter is built. Both fields are
 * nullable, so fromJson never fails on a missing or null key and simply leaves that field null.
 * The nested companies object is parsed by whatever adapter Moshi returns for
 * FeedCompaniesResponse.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeedResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collections", "companies")

    private val nullableListOfFeedCollectionResponseAdapter: JsonAdapter<List<FeedCollectionResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FeedCollectionResponse::class.java
            ), emptySet(), "collections"
        )

    private val nullableFeedCompaniesResponseAdapter: JsonAdapter<FeedCompaniesResponse?> =
        moshi.adapter(
            FeedCompaniesResponse::class.java,
            emptySet(), "companies"
        )

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("FeedResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): FeedResponse {
        var collections: List<FeedCollectionResponse>? = null
        var companies: FeedCompaniesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are matched against options by index, and if a key repeats, its last value is
            // kept.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    collections = nullableListOfFeedCollectionResponseAdapter.fromJson(reader)
                }
                1 -> {
                    companies = nullableFeedCompaniesResponseAdapter.fromJson(reader)
                }
            }
        }
        // endObject runs after the loop so that the reader ends up just past this object's closing
        // brace for the caller.
        reader.endObject()
        return FeedResponse(
            collections = collections,
            companies = companies
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedResponse?) {
        // A null value is rejected rather than written out; wrapping the adapter with nullSafe()
        // handles that case.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written on every call, in the same order as the options table.
        writer.name("collections")
        nullableListOfFeedCollectionResponseAdapter.toJson(writer, value.collections)
        writer.name("companies")
        nullableFeedCompaniesResponseAdapter.toJson(writer, value.companies)
        writer.endObject()
    }
}
