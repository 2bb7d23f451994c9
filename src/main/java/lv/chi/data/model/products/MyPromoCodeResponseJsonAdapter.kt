package lv.chi.data.model.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * GENERATED CODE, do not edit manually
 */
@Suppress("FunctionName")
internal class MyPromoCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MyPromoCodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "deepLink",
        "code",
        "discount",
        "discountType",
        "productType",
        "currency",
        "activeFrom",
        "activeTill",
        "reservationsFrom",
        "reservationsTill",
        "timeZone",
        "productTitle",
        "productSubtitle",
        "productDescription",
        "calendarTitle",
        "serviceTitle",
        "companyTitle",
        "useLimit",
        "useCount",
        "lastUsedOn"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "discount"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "reservationsFrom"
    )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MyPromoCodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MyPromoCodeResponse {
        var id: String? = null
        var deepLink: String? = null
        var code: String? = null
        var discount: Int? = null
        var discountType: String? = null
        var productType: String? = null
        var currency: String? = null
        var activeFrom: String? = null
        var activeTill: String? = null
        var reservationsFrom: String? = null
        var reservationsTill: String? = null
        var timeZone: String? = null
        var productTitle: String? = null
        var productSubtitle: String? = null
        var productDescription: String? = null
        var calendarTitle: String? = null
        var serviceTitle: String? = null
        var companyTitle: String? = null
        var useLimit: Int? = null
        var useCount: Int? = null
        var lastUsedOn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                    reader)
                1 -> deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deepLink",
                    "deepLink", reader)
                2 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code",
                    reader)
                3 -> discount = intAdapter.fromJson(reader) ?: throw unexpectedNull("discount",
                    "discount", reader)
                4 -> discountType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("discountType",
                    "discountType", reader)
                5 -> productType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productType",
                    "productType", reader)
                6 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
                    "currency", reader)
                7 -> activeFrom = stringAdapter.fromJson(reader) ?: throw unexpectedNull("activeFrom",
                    "activeFrom", reader)
                8 -> activeTill = stringAdapter.fromJson(reader) ?: throw unexpectedNull("activeTill",
                    "activeTill", reader)
                9 -> reservationsFrom = nullableStringAdapter.fromJson(reader)
                10 -> reservationsTill = nullableStringAdapter.fromJson(reader)
                11 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone",
                    "timeZone", reader)
                12 -> productTitle = nullableStringAdapter.fromJson(reader)
                13 -> productSubtitle = nullableStringAdapter.fromJson(reader)
                14 -> productDescription = nullableStringAdapter.fromJson(reader)
                15 -> calendarTitle = nullableStringAdapter.fromJson(reader)
                16 -> serviceTitle = nullableStringAdapter.fromJson(reader)
                17 -> companyTitle = nullableStringAdapter.fromJson(reader)
                18 -> useLimit = intAdapter.fromJson(reader) ?: throw unexpectedNull("useLimit",
                    "useLimit", reader)
                19 -> useCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("useCount",
                    "useCount", reader)
                20 -> lastUsedOn = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyPromoCodeResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
            code = code ?: throw missingProperty("code", "code", reader),
            discount = discount ?: throw missingProperty("discount", "discount", reader),
            discountType = discountType ?: throw missingProperty("discountType", "discountType",
                reader),
            productType = productType ?: throw missingProperty("productType", "productType", reader),
            currency = currency ?: throw missingProperty("currency", "currency", reader),
            activeFrom = activeFrom ?: throw missingProperty("activeFrom", "activeFrom", reader),
            activeTill = activeTill ?: throw missingProperty("activeTill", "activeTill", reader),
            reservationsFrom = reservationsFrom,
            reservationsTill = reservationsTill,
            timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
            productTitle = productTitle,
            productSubtitle = productSubtitle,
            productDescription = productDescription,
            calendarTitle = calendarTitle,
            serviceTitle = serviceTitle,
            companyTitle = companyTitle,
            useLimit = useLimit ?: throw missingProperty("useLimit", "useLimit", reader),
            useCount = useCount ?: throw missingProperty("useCount", "useCount", reader),
            lastUsedOn = lastUsedOn
        )
    }

    override fun toJson(writer: JsonWriter, value: MyPromoCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("discountType")
        stringAdapter.toJson(writer, value.discountType)
        writer.name("productType")
        stringAdapter.toJson(writer, value.productType)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("activeFrom")
        stringAdapter.toJson(writer, value.activeFrom)
        writer.name("activeTill")
        stringAdapter.toJson(writer, value.activeTill)
        writer.name("reservationsFrom")
        nullableStringAdapter.toJson(writer, value.reservationsFrom)
        writer.name("reservationsTill")
        nullableStringAdapter.toJson(writer, value.reservationsTill)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("productTitle")
        nullableStringAdapter.toJson(writer, value.productTitle)
        writer.name("productSubtitle")
        nullableStringAdapter.toJson(writer, value.productSubtitle)
        writer.name("productDescription")
        nullableStringAdapter.toJson(writer, value.productDescription)
        writer.name("calendarTitle")
        nullableStringAdapter.toJson(writer, value.calendarTitle)
        writer.name("serviceTitle")
        nullableStringAdapter.toJson(writer, value.serviceTitle)
        writer.name("companyTitle")
        nullableStringAdapter.toJson(writer, value.companyTitle)
        writer.name("useLimit")
        intAdapter.toJson(writer, value.useLimit)
        writer.name("useCount")
        intAdapter.toJson(writer, value.useCount)
        writer.name("lastUsedOn")
        nullableStringAdapter.toJson(writer, value.lastUsedOn)
        writer.endObject()
    }
}
