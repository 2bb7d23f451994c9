/*
 * Converts ReservationTicketItemResponse to and from JSON and handles the one constructor
 * parameter that has a default. fromJson collects the six fields and uses a bit mask to track
 * whether serviceTicketId appeared. If it did, the plain constructor is called. Otherwise Kotlin's
 * defaults constructor is looked up by reflection, cached in constructorRef and invoked with the
 * mask, so serviceTicketId takes its declared default. toJson writes all six fields in a fixed
 * order.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ReservationTicketItemResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ReservationTicketItemResponse>() {
    /**
     * The field is volatile so that a constructor looked up on one thread is visible to others.
     * Two threads racing on first use may each perform the lookup, and they get equivalent
     * constructors for the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<ReservationTicketItemResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("serviceTicketId",
            "slotTicketId", "title", "price", "currency", "spots")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "serviceTicketId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "slotTicketId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ReservationTicketItemResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): ReservationTicketItemResponse {
        // Bit 0 is cleared once serviceTicketId, the only parameter with a default, has been read
        var mask = -1
        var serviceTicketId: String? = null
        var slotTicketId: String? = null
        var title: String? = null
        var price: Int? = null
        var currency: String? = null
        var spots: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serviceTicketId = nullableStringAdapter.fromJson(reader)
                    // 1.inv() is -2, so -1 and -2 leaves mask at -2, and no other bit is ever
                    // touched. An explicit JSON null for serviceTicketId still clears the bit and
                    // passes null straight through.
                    mask = mask and 1.inv()
                }
                // Required fields reject a JSON null immediately with unexpectedNull. This is a
                // different error from the missingProperty failure raised later when a name never
                // appears at all.
                1 -> slotTicketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotTicketId",
                    "slotTicketId", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                4 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency",
                        reader)
                5 -> spots = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spots", "spots", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means serviceTicketId was present, so every argument is known and the
        // direct constructor call avoids reflection.
        if (mask == -2) {
            return ReservationTicketItemResponse(
                    serviceTicketId = serviceTicketId,
                    slotTicketId = slotTicketId ?: throw Util.missingProperty("slotTicketId", "slotTicketId", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    price = price ?: throw Util.missingProperty("price", "price", reader),
                    currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                    spots = spots ?: throw Util.missingProperty("spots", "spots", reader),
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing parameters
        val localConstructor: Constructor<ReservationTicketItemResponse> = this.constructorRef
                ?: ReservationTicketItemResponse::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The argument list mirrors the looked-up signature: the six values, then mask with bit 0
        // still set so that serviceTicketId takes its null default, then null for the
        // DefaultConstructorMarker slot. Example:
        // {"slotTicketId":"a","title":"b","price":5,"currency":"EUR","spots":2} leaves mask at -1
        // and takes this path. Required fields are still checked before the call, although the
        // constructor lookup has already happened by then.
        return localConstructor.newInstance(
                serviceTicketId,
                slotTicketId ?: throw Util.missingProperty("slotTicketId", "slotTicketId", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                currency ?: throw Util.missingProperty("currency", "currency", reader),
                spots ?: throw Util.missingProperty("spots", "spots", reader),
                mask,
                null
        )
    }

    public override fun toJson(writer: JsonWriter, response: ReservationTicketItemResponse?) {
        // Every field is written, serviceTicketId included. Whether a null serviceTicketId appears
        // as JSON null or is dropped depends on the writer's null settings.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceTicketId")
        nullableStringAdapter.toJson(writer, response.serviceTicketId)
        writer.name("slotTicketId")
        stringAdapter.toJson(writer, response.slotTicketId)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("price")
        intAdapter.toJson(writer, response.price)
        writer.name("currency")
        stringAdapter.toJson(writer, response.currency)
        writer.name("spots")
        intAdapter.toJson(writer, response.spots)
        writer.endObject()
    }
}
