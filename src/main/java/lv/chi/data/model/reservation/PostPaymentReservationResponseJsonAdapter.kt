/*
 * Converts PostPaymentReservationResponse to and from JSON with Moshi. fromJson matches each key
 * to a position in options and hands the value to an adapter for that type. It keeps the values in
 * locals until the object closes. It then calls either the primary constructor or a cached
 * constructor that takes a bitmask of defaulted parameters. toJson writes every property in a
 * fixed order through the same adapters. The delegate adapters are built once from the Moshi
 * passed in, and constructorRef is the only field that changes after construction.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("UNCHECKED_CAST")
class PostPaymentReservationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PostPaymentReservationResponse>() {

    /**
     * selectName returns the index of the matched name, and the when branches in fromJson are
     * keyed by these positions. Inserting or reordering a name means renumbering those branches
     * and the mask bits, which follow the same positions (spots is index 9, bit 0x200).
     */
    private val options: Options = Options.of(
        "id", "type", "startDate", "endDate", "timeZone", "status",
        "price", "originalPrice", "currency", "spots", "serviceTitle",
        "companyTitle", "calendarTitle", "calendarImage", "tickets",
        "promoCode",
    )

    /**
     * Shared by every non-null String property, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Int::class.java is the primitive int class, so price and originalPrice are read as non-null
     * numbers.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "price")

    /**
     * javaObjectType gives the boxed Integer, whose adapter accepts a JSON null, as spots needs.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "spots")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "calendarImage")

    /**
     * Built for the parameterized List<ReservationTicketItemResponse>, so each element goes
     * through its own element adapter.
     */
    private val nullableListOfReservationTicketItemResponseAdapter: JsonAdapter<List<ReservationTicketItemResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ReservationTicketItemResponse::class.java),
            emptySet(),
            "tickets",
        )

    /**
     * promoCode is decoded by the PromoCodeResponse adapter and may be null.
     */
    private val nullablePromoCodeResponseAdapter: JsonAdapter<PromoCodeResponse?> =
        moshi.adapter(PromoCodeResponse::class.java, emptySet(), "promoCode")

    /**
     * A label for debugging only; 52 is the builder's initial capacity.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PostPaymentReservationResponse").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<PostPaymentReservationResponse>? = null

    override fun fromJson(reader: JsonReader): PostPaymentReservationResponse {
        var id: String? = null
        var type: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var timeZone: String? = null
        var status: String? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var currency: String? = null
        var spots: Int? = null
        var serviceTitle: String? = null
        var companyTitle: String? = null
        var calendarTitle: String? = null
        var calendarImage: String? = null
        var tickets: List<ReservationTicketItemResponse>? = null
        var promoCode: PromoCodeResponse? = null
        // Bit n stands for constructor parameter n. All bits start set, meaning "use the default",
        // and a bit is cleared when the JSON supplies that property. Only bits 9, 13, 14 and 15
        // are ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null property fails here at once; an absent
                    // key is only reported later, as missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                2 -> startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate", "startDate", reader)
                3 -> endDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate", reader)
                4 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone", "timeZone", reader)
                5 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                6 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                7 -> originalPrice = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("originalPrice", "originalPrice", reader)
                8 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency", "currency", reader)
                9 -> {
                    spots = nullableIntAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null replaces the
                    // default instead of triggering it.
                    mask = mask and 0x00000200.inv()
                }
                10 -> serviceTitle = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("serviceTitle", "serviceTitle", reader)
                11 -> companyTitle = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("companyTitle", "companyTitle", reader)
                12 -> calendarTitle = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("calendarTitle", "calendarTitle", reader)
                13 -> {
                    calendarImage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    tickets = nullableListOfReservationTicketItemResponseAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    promoCode = nullablePromoCodeResponseAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped first
                    // and then its value; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -57857 is -1 with 0x200, 0x2000, 0x4000 and 0x8000 cleared (their sum is 57856). That
        // value means spots, calendarImage, tickets and promoCode were all present, so no defaults
        // are needed and the plain constructor is used.
        if (mask == -57857) {
            return PostPaymentReservationResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
                endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
                timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                status = status ?: throw missingProperty("status", "status", reader),
                price = price ?: throw missingProperty("price", "price", reader),
                originalPrice = originalPrice ?: throw missingProperty("originalPrice", "originalPrice", reader),
                currency = currency ?: throw missingProperty("currency", "currency", reader),

                spots = spots,
                serviceTitle = serviceTitle ?: throw missingProperty("serviceTitle", "serviceTitle", reader),
                companyTitle = companyTitle ?: throw missingProperty("companyTitle", "companyTitle", reader),
                calendarTitle = calendarTitle ?: throw missingProperty("calendarTitle", "calendarTitle", reader),
                calendarImage = calendarImage,
                tickets = tickets,
                promoCode = promoCode,
            )
        } else {
            // Example: JSON without tickets leaves 0x4000 set, so mask is -41473. Kotlin's
            // synthetic constructor then uses the default for parameter 14 and ignores the bits of
            // parameters that declare no default.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The type list must mirror the primary constructor's parameters in order,
                // followed by the Int mask and the marker type. List is raw because generics are
                // erased at runtime, and any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                localConstructor = PostPaymentReservationResponse::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    String::class.java,
                    Int::class.javaObjectType,  // spots nullable
                    String::class.java, String::class.java, String::class.java,
                    String::class.java,  // calendarImage nullable
                    List::class.java,  // tickets nullable (raw List type)
                    PromoCodeResponse::class.java,  // promoCode nullable
                    Int::class.java,
                    DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructor
            }
            // Required values are checked for absence before the reflective call; the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                type ?: throw missingProperty("type", "type", reader),
                startDate ?: throw missingProperty("startDate", "startDate", reader),
                endDate ?: throw missingProperty("endDate", "endDate", reader),
                timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                status ?: throw missingProperty("status", "status", reader),
                price ?: throw missingProperty("price", "price", reader),
                originalPrice ?: throw missingProperty("originalPrice", "originalPrice", reader),
                currency ?: throw missingProperty("currency", "currency", reader),

                spots,
                serviceTitle ?: throw missingProperty("serviceTitle", "serviceTitle", reader),
                companyTitle ?: throw missingProperty("companyTitle", "companyTitle", reader),
                calendarTitle ?: throw missingProperty("calendarTitle", "calendarTitle", reader),
                calendarImage,
                tickets,
                promoCode,
                mask,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PostPaymentReservationResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in declaration order, whatever order they were read in. Nullable
        // properties go through the nullable adapters, which emit a null value instead of failing.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("originalPrice")
        intAdapter.toJson(writer, value_.originalPrice)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("spots")
        nullableIntAdapter.toJson(writer, value_.spots)
        writer.name("serviceTitle")
        stringAdapter.toJson(writer, value_.serviceTitle)
        writer.name("companyTitle")
        stringAdapter.toJson(writer, value_.companyTitle)
        writer.name("calendarTitle")
        stringAdapter.toJson(writer, value_.calendarTitle)
        writer.name("calendarImage")
        nullableStringAdapter.toJson(writer, value_.calendarImage)
        writer.name("tickets")
        nullableListOfReservationTicketItemResponseAdapter.toJson(writer, value_.tickets)
        writer.name("promoCode")
        nullablePromoCodeResponseAdapter.toJson(writer, value_.promoCode)
        writer.endObject()
    }
}
