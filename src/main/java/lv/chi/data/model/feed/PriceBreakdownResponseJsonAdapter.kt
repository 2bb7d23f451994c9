/*
 * Converts a price breakdown between a JSON object and PriceBreakdownResponse, which has one
 * string field and five integer fields, all required. fromJson maps each key to an index through
 * options, decodes it into a nullable local, and builds the object only once the whole JSON object
 * is read. toJson writes the six fields back in a fixed order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PriceBreakdownResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PriceBreakdownResponse>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that order, so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "totalPrice",
            "basePrice", "fee", "feeVat", "halfRefund")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "currency")

    /**
     * One int adapter serves all five integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "totalPrice")

    override fun toString(): String = "GeneratedJsonAdapter(PriceBreakdownResponse)"

    override fun fromJson(reader: JsonReader): PriceBreakdownResponse {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent; a repeated key overwrites the earlier value.
        var currency: String? = null
        var totalPrice: Int? = null
        var basePrice: Int? = null
        var fee: Int? = null
        var feeVat: Int? = null
        var halfRefund: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once, rather than being
                // treated as absent.
                0 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
                        "currency", reader)
                1 -> totalPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalPrice",
                        "totalPrice", reader)
                2 -> basePrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("basePrice",
                        "basePrice", reader)
                3 -> fee = intAdapter.fromJson(reader) ?: throw unexpectedNull("fee", "fee", reader)
                4 -> feeVat = intAdapter.fromJson(reader) ?: throw unexpectedNull("feeVat", "feeVat",
                        reader)
                5 -> halfRefund = intAdapter.fromJson(reader) ?: throw unexpectedNull("halfRefund",
                        "halfRefund", reader)
                -1 -> {
                    // Keys not in options give -1; the name and its whole value, nested or not,
                    // are skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field never seen fails here; for example, an object lacking "halfRefund" throws even
        // when the other five fields were read.
        return PriceBreakdownResponse(
            currency = currency ?: throw missingProperty("currency", "currency", reader),
            totalPrice = totalPrice ?: throw missingProperty("totalPrice", "totalPrice", reader),
            basePrice = basePrice ?: throw missingProperty("basePrice", "basePrice", reader),
            fee = fee ?: throw missingProperty("fee", "fee", reader),
            feeVat = feeVat ?: throw missingProperty("feeVat", "feeVat", reader),
            halfRefund = halfRefund ?: throw missingProperty("halfRefund", "halfRefund", reader)
        )
    }

    /**
     * A null response is refused, so callers who need null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: PriceBreakdownResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, response.currency)
        writer.name("totalPrice")
        intAdapter.toJson(writer, response.totalPrice)
        writer.name("basePrice")
        intAdapter.toJson(writer, response.basePrice)
        writer.name("fee")
        intAdapter.toJson(writer, response.fee)
        writer.name("feeVat")
        intAdapter.toJson(writer, response.feeVat)
        writer.name("halfRefund")
        intAdapter.toJson(writer, response.halfRefund)
        writer.endObject()
    }
}
