/*
 * Converts a cart item between JSON and CartItemResponse using Moshi's streaming reader and
 * writer. The constructor fetches one Moshi adapter per value type. Both fromJson and toJson send
 * each of the 21 properties through the adapter that matches its type and nullability. fromJson
 * matches names against a prebuilt options table and holds each value in a local. It builds the
 * object only after the whole JSON object is consumed, so required properties are checked at the
 * end. toJson writes every property in the same order as the options table, nullable ones
 * included.
 */
package lv.chi.data.model.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi is used only during construction to fetch the delegate adapters. All fields are vals and
 * fromJson keeps its state in locals, so one instance can serve repeated reads and writes.
 */
class CartItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartItemResponse>() {
    /**
     * Each name's position is the index that selectName returns and that the when branches in
     * fromJson switch on. Inserting or reordering a name here shifts every branch after it; for
     * example, "currency" must stay at index 20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "expiresAt",
        "deepLink",
        "companyId",
        "serviceId",
        "serviceTitle",
        "serviceThumbnail",
        "calendarId",
        "calendarTitle",
        "calendarThumbnail",
        "inApp",
        "spots",
        "hasTickets",
        "startDate",
        "endDate",
        "timeZone",
        "price",
        "originalPrice",
        "fee",
        "isExplicitFee",
        "currency"
    )

    /**
     * One adapter per value type is shared by all properties of that type. Although it is
     * requested with the name id, this one serves all twelve required string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "serviceThumbnail"
    )

    /**
     * Primitive adapters back the required flags inApp and hasTickets here, and the required
     * counts spots, price and originalPrice below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "inApp"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "spots"
    )

    /**
     * Boxed types are used for fee and isExplicitFee so that a JSON null reads as Kotlin null
     * instead of failing, matching their nullable properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "fee"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isExplicitFee"
    )

    /**
     * The capacity 38 is the exact length of the result: 21 characters for the prefix with its
     * opening parenthesis, 16 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CartItemResponse").append(')')
    }

    /**
     * Every property starts as null, so after the loop a null means the name never appeared. A
     * name that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CartItemResponse {
        reader.beginObject()
        var id: String? = null
        var expiresAt: String? = null
        var deepLink: String? = null
        var companyId: String? = null
        var serviceId: String? = null
        var serviceTitle: String? = null
        var serviceThumbnail: String? = null
        var calendarId: String? = null
        var calendarTitle: String? = null
        var calendarThumbnail: String? = null
        var inApp: Boolean? = null
        var spots: Int? = null
        var hasTickets: Boolean? = null
        var startDate: String? = null
        var endDate: String? = null
        var timeZone: String? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var fee: Int? = null
        var isExplicitFee: Boolean? = null
        var currency: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Required properties reject an explicit JSON null here with unexpectedNull. This
                // is separate from the missingProperty error raised later when the name is absent
                // altogether: "id":null fails here, while an object with no "id" key fails at
                // construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                1 -> expiresAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "expiresAt",
                    "expiresAt",
                    reader
                )

                2 -> deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "deepLink",
                    "deepLink",
                    reader
                )

                3 -> companyId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "companyId",
                    "companyId",
                    reader
                )

                4 -> serviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "serviceId",
                    "serviceId",
                    reader
                )

                5 -> serviceTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "serviceTitle",
                    "serviceTitle",
                    reader
                )

                // Nullable properties accept null from an explicit JSON null and from an absent
                // name alike, so neither this branch nor the constructor call checks them.
                6 -> serviceThumbnail = nullableStringAdapter.fromJson(reader)
                7 -> calendarId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "calendarId",
                    "calendarId",
                    reader
                )

                8 -> calendarTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "calendarTitle",
                    "calendarTitle",
                    reader
                )

                9 -> calendarThumbnail = nullableStringAdapter.fromJson(reader)
                10 -> inApp = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "inApp",
                    "inApp",
                    reader
                )

                11 -> spots = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "spots",
                    "spots",
                    reader
                )

                12 -> hasTickets = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "hasTickets",
                    "hasTickets",
                    reader
                )

                13 -> startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "startDate",
                    "startDate",
                    reader
                )

                14 -> endDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "endDate",
                    "endDate",
                    reader
                )

                15 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "timeZone",
                    "timeZone",
                    reader
                )

                16 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "price",
                    "price",
                    reader
                )

                17 -> originalPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "originalPrice",
                    "originalPrice",
                    reader
                )

                18 -> fee = nullableIntAdapter.fromJson(reader)
                19 -> isExplicitFee = nullableBooleanAdapter.fromJson(reader)
                20 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "currency",
                    "currency",
                    reader
                )
            }
        }
        // The closing brace must be consumed before building, because required properties can only
        // be judged missing once every name in the object has been seen.
        reader.endObject()
        // Arguments are evaluated in order, so when several required names are missing, the
        // exception names the first one in this list, for example id before currency.
        return CartItemResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            expiresAt = expiresAt
                ?: throw missingProperty("expiresAt", "expiresAt", reader),
            deepLink = deepLink
                ?: throw missingProperty("deepLink", "deepLink", reader),
            companyId = companyId
                ?: throw missingProperty("companyId", "companyId", reader),
            serviceId = serviceId
                ?: throw missingProperty("serviceId", "serviceId", reader),
            serviceTitle = serviceTitle
                ?: throw missingProperty("serviceTitle", "serviceTitle", reader),
            serviceThumbnail = serviceThumbnail,
            calendarId = calendarId
                ?: throw missingProperty("calendarId", "calendarId", reader),
            calendarTitle = calendarTitle
                ?: throw missingProperty("calendarTitle", "calendarTitle", reader),
            calendarThumbnail = calendarThumbnail,
            inApp = inApp ?: throw missingProperty("inApp", "inApp", reader),
            spots = spots ?: throw missingProperty("spots", "spots", reader),
            hasTickets = hasTickets
                ?: throw missingProperty("hasTickets", "hasTickets", reader),
            startDate = startDate
                ?: throw missingProperty("startDate", "startDate", reader),
            endDate = endDate
                ?: throw missingProperty("endDate", "endDate", reader),
            timeZone = timeZone
                ?: throw missingProperty("timeZone", "timeZone", reader),
            price = price ?: throw missingProperty("price", "price", reader),
            originalPrice = originalPrice
                ?: throw missingProperty("originalPrice", "originalPrice", reader),
            fee = fee,
            isExplicitFee = isExplicitFee,
            currency = currency
                ?: throw missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: CartItemResponse?
    ) {
        // The parameter is nullable only to match JsonAdapter's signature; a null value is refused
        // rather than written as JSON null.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties go through their nullable adapters, so a null fee or thumbnail
        // becomes a JSON null, which the writer may omit together with its name if it is not set
        // to serialize nulls.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("expiresAt")
        stringAdapter.toJson(writer, response.expiresAt)
        writer.name("deepLink")
        stringAdapter.toJson(writer, response.deepLink)
        writer.name("companyId")
        stringAdapter.toJson(writer, response.companyId)
        writer.name("serviceId")
        stringAdapter.toJson(writer, response.serviceId)
        writer.name("serviceTitle")
        stringAdapter.toJson(writer, response.serviceTitle)
        writer.name("serviceThumbnail")
        nullableStringAdapter.toJson(writer, response.serviceThumbnail)
        writer.name("calendarId")
        stringAdapter.toJson(writer, response.calendarId)
        writer.name("calendarTitle")
        stringAdapter.toJson(writer, response.calendarTitle)
        writer.name("calendarThumbnail")
        nullableStringAdapter.toJson(writer, response.calendarThumbnail)
        writer.name("inApp")
        booleanAdapter.toJson(writer, response.inApp)
        writer.name("spots")
        intAdapter.toJson(writer, response.spots)
        writer.name("hasTickets")
        booleanAdapter.toJson(writer, response.hasTickets)
        writer.name("startDate")
        stringAdapter.toJson(writer, response.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, response.endDate)
        writer.name("timeZone")
        stringAdapter.toJson(writer, response.timeZone)
        writer.name("price")
        intAdapter.toJson(writer, response.price)
        writer.name("originalPrice")
        intAdapter.toJson(writer, response.originalPrice)
        writer.name("fee")
        nullableIntAdapter.toJson(writer, response.fee)
        writer.name("isExplicitFee")
        nullableBooleanAdapter.toJson(writer, response.isExplicitFee)
        writer.name("currency")
        stringAdapter.toJson(writer, response.currency)
        // Closing the object returns the writer to the nesting depth it had before the call, which
        // lets this adapter run inside a surrounding array or object.
        writer.endObject()
    }
}
