/*
 * Reads and writes SlotClientInfoResponse as JSON, collecting each known key into a local and
 * tracking in mask0 which defaulted properties appeared. When all three defaulted properties were
 * read, the object is built through its ordinary constructor. Otherwise a reflectively looked-up
 * constructor that takes the bit mask fills in the declared defaults for the missing ones.
 * clientId, firstName and clientInitiated are required, and a missing one fails only after the
 * whole object is read.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import lv.chi.data.model.reservation.PromoCodeResponse

class SlotClientInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlotClientInfoResponse>() {
    /**
     * Order matters: selectName returns the index in this list, and indices 5 to 7 match the
     * constructor parameter positions whose bits mask0 clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientId",
            "firstName", "lastName", "thumbnail", "clientInitiated", "price",
            "originalPrice", "promoCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "clientId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "lastName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "clientInitiated")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

    private val nullablePromoCodeResponseAdapter: JsonAdapter<PromoCodeResponse?> =
            moshi.adapter(PromoCodeResponse::class.java, emptySet(), "promoCode")

    /**
     * Caches the reflective constructor across calls; because it is volatile, a concurrent first
     * use can at worst look it up twice, each time storing an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<SlotClientInfoResponse>? = null

    /**
     * 44 is the exact length: 21 prefix characters, 22 of the type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SlotClientInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): SlotClientInfoResponse {
        var clientId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var thumbnail: String? = null
        var clientInitiated: Boolean? = null
        // price and originalPrice start at 0 rather than null, so they are never null when passed
        // on.
        var price: Int? = 0
        var originalPrice: Int? = 0
        var promoCode: PromoCodeResponse? = null
        // All bits start set, meaning every parameter takes its default; reading price,
        // originalPrice or promoCode clears bit 5, 6 or 7 respectively.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("clientId",
                        "clientId", reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
                        "firstName", reader)
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> thumbnail = nullableStringAdapter.fromJson(reader)
                4 -> clientInitiated = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("clientInitiated", "clientInitiated", reader)
                5 -> {
                    price = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    originalPrice = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("originalPrice", "originalPrice", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                // The bit is cleared even when the JSON value is null, so an explicit null counts
                // as present.
                7 -> promoCode = nullablePromoCodeResponseAdapter.fromJson(reader)
                        .also { mask0 = mask0 and 0x00000080.inv() }
                -1 -> {
                    // Unknown keys are skipped together with their values; a repeated known key
                    // simply overwrites the earlier one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present: the primary constructor can be used directly.
        if (mask0 == -0x000000e1) {
            @Suppress("UNCHECKED_CAST")
            return SlotClientInfoResponse(
                    clientId = clientId ?: throw missingProperty("clientId", "clientId", reader),
                    firstName = firstName ?: throw missingProperty("firstName", "firstName",
                            reader),
                    lastName = lastName,
                    thumbnail = thumbnail,
                    clientInitiated = clientInitiated ?: throw missingProperty("clientInitiated",
                            "clientInitiated", reader),
                    price = price as Int,
                    originalPrice = originalPrice as Int,
                    promoCode = promoCode
            )
        } else {
            // Example: JSON with price but neither originalPrice nor promoCode leaves mask0 at -1
            // with only 0x20 cleared, which is -33. That sends it to this branch, and the
            // constructor applies 0 for originalPrice and null for promoCode.
            val localConstructor: Constructor<SlotClientInfoResponse> = this.constructorRef ?:
                    SlotClientInfoResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.java, Integer.TYPE, Integer.TYPE, PromoCodeResponse::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker; a
            // missing required property still throws before the call.
            return localConstructor.newInstance(
                clientId ?: throw missingProperty("clientId", "clientId", reader),
                firstName ?: throw missingProperty("firstName", "firstName", reader),
                lastName,
                thumbnail,
                clientInitiated ?: throw missingProperty("clientInitiated", "clientInitiated",
                        reader),
                price,
                originalPrice,
                promoCode,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; every property is written in declaration
     * order, with nullable ones handed to their nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value: SlotClientInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("clientInitiated")
        booleanAdapter.toJson(writer, value.clientInitiated)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("originalPrice")
        intAdapter.toJson(writer, value.originalPrice)
        writer.name("promoCode")
        nullablePromoCodeResponseAdapter.toJson(writer, value.promoCode)
        writer.endObject()
    }
}
