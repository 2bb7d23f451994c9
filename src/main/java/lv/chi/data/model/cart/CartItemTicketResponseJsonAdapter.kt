/*
 * Converts CartItemTicketResponse values to and from JSON objects for Moshi, with seven required
 * fields: id, spots and price as Int, and slotId, slotTicketId, title and currency as String.
 * fromJson walks the object's keys and fills one nullable local per field. It builds the value
 * only after the object is closed, so every field must appear with a non-null value. toJson writes
 * the same seven keys back in a fixed order. One shared Int adapter and one shared String adapter
 * do all the per-value conversion.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartItemTicketResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartItemTicketResponse>() {
    override fun toString(): String =
        "GeneratedJsonAdapter(CartItemTicketResponse)"

    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match on, so reordering these names without renumbering the branches
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slotId",
        "slotTicketId", "title", "spots", "price", "currency")

    /**
     * One Int adapter serves id, spots and price; "id" is only the property name given to Moshi
     * when the adapter is looked up.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter is reused for slotId, slotTicketId, title and currency.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slotId")

    override fun fromJson(reader: JsonReader): CartItemTicketResponse {
        var id: Int? = null
        var slotId: String? = null
        var slotTicketId: String? = null
        var title: String? = null
        var spots: Int? = null
        var price: Int? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws at once through unexpectedNull, which
                // names both the property and the JSON key; a repeated key just overwrites the
                // earlier value.
                0 ->
                    id  = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 ->
                    slotId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slotId", "slotId", reader)
                2 ->
                    slotTicketId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slotTicketId", "slotTicketId", reader)
                3 ->
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                4 ->
                    spots = intAdapter.fromJson(reader) ?: throw unexpectedNull("spots", "spots", reader)
                5 ->
                    price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                6 ->
                    currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // Keys not in options come back as -1, and both the name and its whole value,
                    // nested or not, are skipped, so unknown fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught only here, after the object has closed: the first still-null
        // local, checked in declaration order, throws missingProperty. For example, {"id":1} fails
        // on slotId.
        return CartItemTicketResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            slotId = slotId ?: throw missingProperty("slotId", "slotId", reader),
            slotTicketId = slotTicketId ?: throw missingProperty("slotTicketId", "slotTicketId",
                reader),
            title = title ?: throw missingProperty("title", "title", reader),
            spots = spots ?: throw missingProperty("spots", "spots", reader),
            price = price ?: throw missingProperty("price", "price", reader),
            currency = currency ?: throw missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: CartItemTicketResponse?) {
        // Writing null is refused with a NullPointerException; callers that need null output must
        // wrap this adapter with nullSafe(), as the message says.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, response.id)
        writer.name("slotId")
        stringAdapter.toJson(writer, response.slotId)
        writer.name("slotTicketId")
        stringAdapter.toJson(writer, response.slotTicketId)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("spots")
        intAdapter.toJson(writer, response.spots)
        writer.name("price")
        intAdapter.toJson(writer, response.price)
        writer.name("currency")
        stringAdapter.toJson(writer, response.currency)
        writer.endObject()
    }
}
