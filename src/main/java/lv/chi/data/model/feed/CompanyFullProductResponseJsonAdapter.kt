/*
 * Converts CompanyFullProductResponse objects to and from JSON through Moshi. fromJson matches
 * each known name by its index in options, holds values in local nullable variables, and builds
 * the object after the whole JSON object is read. toJson writes all fifteen properties in a fixed
 * order. Required fields fail on an explicit null or when absent. Four properties are tracked in a
 * bit mask: when all four were read, the primary constructor is called directly; otherwise a
 * defaults-aware constructor is found by reflection once and cached in constructorRef.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CompanyFullProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyFullProductResponse>() {
    /**
     * The position of each name is the index selectName returns, so this list must stay in step
     * with the when branches 0 to 14 in fromJson and with the constructor parameter positions that
     * the mask bits refer to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink", "title",
            "subtitle", "description", "companyTitle", "price", "currency", "type",
            "activeDays", "reservationLimitDays", "visitCountLimit", "timeZone", "customTermsId",
            "linkedServices")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subtitle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "price")

    /**
     * Boxed Integer adapter, so reservationLimitDays and visitCountLimit can hold JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "reservationLimitDays")

    /**
     * Built from a parameterized List type, so each element is read through the adapter that moshi
     * supplies for FeedCollectionItemResponse.
     */
    private val nullableListOfFeedCollectionItemResponseAdapter:
            JsonAdapter<List<FeedCollectionItemResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    FeedCollectionItemResponse::class.java), emptySet(), "linkedServices")

    override fun toString(): String = "GeneratedJsonAdapter(CompanyFullProductResponse)"

    /**
     * Reads one JSON object. If a name is repeated in the input, the last value wins.
     */
    override fun fromJson(reader: JsonReader): CompanyFullProductResponse {
        var id: String? = null
        var deepLink: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var companyTitle: String? = null
        var price: Int? = null
        var currency: String? = null
        var type: String? = null
        var activeDays: Int? = null
        var reservationLimitDays: Int? = null
        var visitCountLimit: Int? = null
        var timeZone: String? = null
        var customTermsId: String? = null
        var linkedServices: List<FeedCollectionItemResponse>? = null
        // Starts with all 32 bits set. Bits 10, 11, 13 and 14 match the constructor positions of
        // reservationLimitDays, visitCountLimit, customTermsId and linkedServices. Each bit is
        // cleared when its name is read, so a bit still set tells the defaults constructor to use
        // that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws here through unexpectedNull.
                // An absent field is only caught after the loop, by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                    reader)

                1 -> deepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deepLink",
                        "deepLink", reader)

                2 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                    "title", reader)

                // subtitle and description have no mask bit, so when absent they stay null and
                // null is passed to the constructor.
                3 -> subtitle = nullableStringAdapter.fromJson(reader)

                4 -> description = nullableStringAdapter.fromJson(reader)

                5 -> companyTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "companyTitle", "companyTitle", reader)

                6 -> price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price",
                        "price", reader)

                7 -> currency = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
                        "currency", reader)

                8 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type",
                    "type", reader)

                9 -> activeDays = intAdapter.fromJson(reader) ?: throw unexpectedNull("activeDays",
                        "activeDays", reader)

                10 -> {
                    reservationLimitDays = nullableIntAdapter.fromJson(reader)
                    // 0xfffffbff is -1 with bit 10 off. The bit is cleared even when the value
                    // read is JSON null, so an explicit null is kept as null rather than replaced
                    // by the default.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    visitCountLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone",
                        "timeZone", reader)

                13 -> {
                    customTermsId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    linkedServices = nullableListOfFeedCollectionItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff93ff is all bits set except 10, 11, 13 and 14, so this branch runs only when all
        // four tracked names were present. For example, with only customTermsId missing, mask0
        // ends as 0xffffb3ff, which does not match. The reflective path then runs with bit 13
        // still set.
        if (mask0 == 0xffff93ff.toInt()) {
            return CompanyFullProductResponse(
                    id = id ?: throw missingProperty("id", "id", reader),
                    deepLink = deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
                    title = title ?: throw missingProperty("title", "title", reader),
                    subtitle = subtitle,
                    description = description,
                    companyTitle = companyTitle ?: throw missingProperty("companyTitle",
                            "companyTitle", reader),
                    price = price ?: throw missingProperty("price", "price", reader),
                    currency = currency ?: throw missingProperty("currency", "currency", reader),
                    type = type ?: throw missingProperty("type", "type", reader),
                    activeDays = activeDays ?: throw missingProperty("activeDays", "activeDays",
                            reader),
                    reservationLimitDays = reservationLimitDays,
                    visitCountLimit = visitCountLimit,
                    timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                    customTermsId = customTermsId,
                    linkedServices = linkedServices
            )
        } else {
            // Looks up the synthetic constructor that takes the fifteen properties plus an int
            // mask and a DefaultConstructorMarker. The lookup runs once, and the result is stored
            // in constructorRef for later calls.
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?: CompanyFullProductResponse::class.java.getDeclaredConstructor(
               String::class.java, String::class.java, String::class.java,
               String::class.java, String::class.java, String::class.java,
               Int::class.javaPrimitiveType, String::class.java,
               String::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType,
               Int::class.javaObjectType, String::class.java, String::class.java,
               List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Passes mask0 so the constructor applies a default for each set bit, and null for the
            // marker parameter. Required fields still throw missingProperty when absent.
            return constructorRef.newInstance(
                    id ?: throw missingProperty("id", "id", reader),
                    deepLink ?: throw missingProperty("deepLink", "deepLink", reader),
                    title ?: throw missingProperty("title", "title", reader),
                    subtitle,
                    description,
                    companyTitle ?: throw missingProperty("companyTitle", "companyTitle", reader),
                    price ?: throw missingProperty("price", "price", reader),
                    currency ?: throw missingProperty("currency", "currency", reader),
                    type ?: throw missingProperty("type", "type", reader),
                    activeDays ?: throw missingProperty("activeDays", "activeDays", reader),
                    reservationLimitDays,
                    visitCountLimit,
                    timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                    customTermsId,
                    linkedServices,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every property, nullable ones included, in the same order as options. Null values go
     * through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: CompanyFullProductResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("companyTitle")
        stringAdapter.toJson(writer, value_.companyTitle)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("activeDays")
        intAdapter.toJson(writer, value_.activeDays)
        writer.name("reservationLimitDays")
        nullableIntAdapter.toJson(writer, value_.reservationLimitDays)
        writer.name("visitCountLimit")
        nullableIntAdapter.toJson(writer, value_.visitCountLimit)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("customTermsId")
        nullableStringAdapter.toJson(writer, value_.customTermsId)
        writer.name("linkedServices")
        nullableListOfFeedCollectionItemResponseAdapter.toJson(writer, value_.linkedServices)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CompanyFullProductResponse>? = null
}
