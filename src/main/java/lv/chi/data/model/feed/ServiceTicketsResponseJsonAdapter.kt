/*
 * Reads and writes ServiceTicketsResponse as a JSON object whose id, title, price and currency are
 * all required. fromJson collects each value into a nullable local while walking the object. It
 * constructs the result only once endObject has consumed the closing brace. toJson emits the four
 * fields in a fixed order, and both directions share the string and int adapters taken from Moshi
 * at construction.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTicketsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceTicketsResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "price", "currency")

    /**
     * One String adapter serves id, title and currency; the "id" argument only labels lookup error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "price")

    override fun toString(): String =
        "GeneratedJsonAdapter(ServiceTicketsResponse)"

    override fun fromJson(reader: JsonReader): ServiceTicketsResponse {
        var id: String? = null
        var title: String? = null
        var price: Int? = null
        var currency: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order of names in options, so reordering those names means
            // reordering these branches; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> price = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("price", "price", reader)

                3 -> currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in this order, so the first absent key is the one reported; for example
        // {"id":"a","title":"b","price":5} fails on currency.
        return ServiceTicketsResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceTicketsResponse?) {
        // Null is refused rather than written as JSON null; the nullSafe wrapper named in the
        // message handles that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("price"); intAdapter.toJson(writer, value.price)
        writer.name("currency"); stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }
}
