/*
 * Converts ServiceDetailsResponse to and from JSON objects with Moshi. Each property is handed to
 * a per-type adapter that is fetched once from the Moshi instance when this adapter is built.
 * fromJson matches each key to its index in the options list and stores the value in a local. For
 * parameters that take a default, it also clears that index's bit in a mask. When every defaulted
 * parameter was seen, the primary constructor is called directly; otherwise a reflected defaults
 * constructor, looked up once and cached in constructorRef, receives the values plus the mask.
 * toJson writes all 31 properties back in the same key order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import lv.chi.data.model.reservation.CategoryResponse

class ServiceDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceDetailsResponse>() {

    /**
     * Index n in this list is also when-branch n in fromJson, mask bit n and the nth constructor
     * parameter, so inserting or reordering a name means shifting all four together. selectName
     * returns -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "deepLink", "category", "companyId", "title", "description", "calendarPlaceholder",
        "ticketTitle", "image", "genderPreference", "price", "originalPrice",
        "explicitFeeEnabled", "currency", "duration", "rating", "isSaved", "spotsTotal",
        "minSpotsPerUser", "maxSpotsPerUser", "pricedPerStep", "step",
        "calendarSelectionEnabled", "customTermsId", "singleTicket", "requiresProductCode",
        "scheduleColor", "serviceId", "locationType", "dataVerifyWebhook")

    /**
     * The third argument is only the property name Moshi reports for this lookup. The adapter
     * itself serves every non-null String property below, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val categoryResponseAdapter: JsonAdapter<CategoryResponse> =
        moshi.adapter(CategoryResponse::class.java, emptySet(), "category")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val nullableImageInfoResponseAdapter: JsonAdapter<ImageInfoResponse?> =
        moshi.adapter(ImageInfoResponse::class.java, emptySet(), "image")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "price")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as
     * null; intAdapter above uses the primitive type and rejects null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "originalPrice")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "explicitFeeEnabled")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "rating")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isSaved")

    @Volatile
    private var constructorRef: Constructor<ServiceDetailsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ServiceDetailsResponse)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ServiceDetailsResponse {
        var id: String? = null
        var type: String? = null
        var deepLink: String? = null
        var category: CategoryResponse? = null
        var companyId: String? = null
        var title: String? = null
        var description: String? = null
        var calendarPlaceholder: String? = null
        var ticketTitle: String? = null
        var image: ImageInfoResponse? = null
        var genderPreference: String? = null
        // These starting values for defaulted primitives only fill the argument slot. While a
        // parameter's mask bit stays set, the defaults constructor uses its declared default
        // instead of the 0, 0f or false passed here.
        var price: Int? = 0
        var originalPrice: Int? = null
        var explicitFeeEnabled: Boolean? = null
        var currency: String? = null
        var duration: Int? = 0
        var rating: Float? = 0f
        var isSaved: Boolean? = false
        var spotsTotal: Int? = 0
        var minSpotsPerUser: Int? = 0
        var maxSpotsPerUser: Int? = 0
        var pricedPerStep: Boolean? = false
        var step: Int? = 0
        var calendarSelectionEnabled: Boolean? = false
        var customTermsId: String? = null
        var singleTicket: Boolean? = false
        var requiresProductCode: Boolean? = false
        var scheduleColor: Int? = null
        var serviceId: String? = null
        var locationType: String? = null
        var dataVerifyWebhook: String? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON.
        var mask0 = -1
        // The loop below reads name/value pairs until hasNext reports the closing brace, which
        // endObject then consumes.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required with no default and no mask bit: an explicit JSON null throws here, and
                // a missing key throws when the object is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)

                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type",
                    reader)

                2 -> {
                    deepLink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deepLink", "deepLink", reader)
                    // Clearing bit 2 tells the defaults constructor the third parameter was
                    // supplied; from the initial -1, mask0 becomes -5.
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> category =
                    categoryResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category",
                        "category",
                        reader)

                4 -> companyId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companyId", "companyId", reader)

                5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title",
                    reader)

                // Nullable with no mask bit, so an absent key and a JSON null both leave null.
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> calendarPlaceholder = nullableStringAdapter.fromJson(reader)
                8 -> {
                    ticketTitle = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null replaces the default
                    // with null rather than falling back to it.
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> image = nullableImageInfoResponseAdapter.fromJson(reader)
                10 -> {
                    genderPreference = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("genderPreference", "genderPreference", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price",
                        reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> originalPrice = nullableIntAdapter.fromJson(reader)
                13 -> {
                    explicitFeeEnabled = nullableBooleanAdapter.fromJson(reader)
                    // Same rule as ticketTitle: once the key is present, even with a null value,
                    // the parsed value wins over the default.
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "currency", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                        "duration", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    rating = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
                        "rating", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    isSaved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSaved",
                        "isSaved", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    spotsTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spotsTotal",
                        "spotsTotal", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    minSpotsPerUser = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minSpotsPerUser", "minSpotsPerUser", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    maxSpotsPerUser = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxSpotsPerUser", "maxSpotsPerUser", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    pricedPerStep = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pricedPerStep", "pricedPerStep", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                22 -> {
                    step = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("step", "step",
                        reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }

                23 -> {
                    calendarSelectionEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("calendarSelectionEnabled",
                            "calendarSelectionEnabled",
                            reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }

                24 -> {
                    customTermsId = nullableStringAdapter.fromJson(reader)
                    // Nullable and defaulted, so the bit is cleared whether the value read is a
                    // string or null.
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    singleTicket = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("singleTicket", "singleTicket", reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }

                26 -> {
                    requiresProductCode = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requiresProductCode",
                            "requiresProductCode",
                            reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }

                // No bit is cleared for scheduleColor or serviceId, so an absent key passes null
                // to the constructor.
                27 -> scheduleColor = nullableIntAdapter.fromJson(reader)
                28 -> serviceId = nullableStringAdapter.fromJson(reader)
                29 -> {
                    locationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    dataVerifyWebhook = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together drop both halves of the unknown member, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // This runs only after hasNext is false, so the reader ends up positioned just past this
        // object.
        reader.endObject()
        // Every parameter with a default value was present, so the primary constructor can be used.
        if (mask0 == -1744825605) {
            // The as casts cannot fail here: every defaulted local was assigned on this path, and
            // each non-nullable one was null-checked when it was read.
            return ServiceDetailsResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                deepLink = deepLink as String,
                category = category ?: throw Util.missingProperty("category", "category", reader),
                companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                calendarPlaceholder = calendarPlaceholder,
                ticketTitle = ticketTitle,
                image = image,
                genderPreference = genderPreference as String,
                price = price as Int,
                originalPrice = originalPrice,
                explicitFeeEnabled = explicitFeeEnabled,
                currency = currency as String,
                duration = duration as Int,
                rating = rating as Float,
                isSaved = isSaved as Boolean,
                spotsTotal = spotsTotal as Int,
                minSpotsPerUser = minSpotsPerUser as Int,
                maxSpotsPerUser = maxSpotsPerUser as Int,
                pricedPerStep = pricedPerStep as Boolean,
                step = step as Int,
                calendarSelectionEnabled = calendarSelectionEnabled as Boolean,
                customTermsId = customTermsId,
                singleTicket = singleTicket as Boolean,
                requiresProductCode = requiresProductCode as Boolean,
                scheduleColor = scheduleColor,
                serviceId = serviceId,
                locationType = locationType,
                dataVerifyWebhook = dataVerifyWebhook
            )
        } else {
            // Some defaults are needed, so the synthetic defaults constructor is called with the mask.
            val localConstructor: Constructor<ServiceDetailsResponse> = this.constructorRef
                ?: ServiceDetailsResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    CategoryResponse::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ImageInfoResponse::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup's parameter classes must mirror the primary constructor: primitives for
            // non-null Int, Float and Boolean, boxed types for nullable ones, then Int for the
            // mask and the marker class. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException. Arguments follow the same order, with mask0 after the 31
            // properties and null in the marker slot. Example: a payload lacking only rating
            // leaves bit 16 set, so mask0 is -1744825605 + 65536 = -1744760069, and the 0f passed
            // for rating is ignored in favour of its declared default.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                deepLink,
                category ?: throw Util.missingProperty("category", "category", reader),
                companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                calendarPlaceholder,
                ticketTitle,
                image,
                genderPreference,
                price,
                originalPrice,
                explicitFeeEnabled,
                currency,
                duration,
                rating,
                isSaved,
                spotsTotal,
                minSpotsPerUser,
                maxSpotsPerUser,
                pricedPerStep,
                step,
                calendarSelectionEnabled,
                customTermsId,
                singleTicket,
                requiresProductCode,
                scheduleColor,
                serviceId,
                locationType,
                dataVerifyWebhook,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all 31 properties in the options order, each through the same adapter fromJson uses
     * for it, so a written object reads back through the same branches.
     */
    override fun toJson(writer: JsonWriter, value_: ServiceDetailsResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Non-null String properties share stringAdapter, mirroring the reading side.
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("category")
        categoryResponseAdapter.toJson(writer, value_.category)
        writer.name("companyId")
        stringAdapter.toJson(writer, value_.companyId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        // Nullable properties use the nullable adapters, which accept a null value.
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("calendarPlaceholder")
        nullableStringAdapter.toJson(writer, value_.calendarPlaceholder)
        writer.name("ticketTitle")
        nullableStringAdapter.toJson(writer, value_.ticketTitle)
        writer.name("image")
        nullableImageInfoResponseAdapter.toJson(writer, value_.image)
        writer.name("genderPreference")
        stringAdapter.toJson(writer, value_.genderPreference)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("originalPrice")
        nullableIntAdapter.toJson(writer, value_.originalPrice)
        writer.name("explicitFeeEnabled")
        nullableBooleanAdapter.toJson(writer, value_.explicitFeeEnabled)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("rating")
        // rating goes through the Float adapter, so it is written as a JSON number.
        floatAdapter.toJson(writer, value_.rating)
        writer.name("isSaved")
        booleanAdapter.toJson(writer, value_.isSaved)
        writer.name("spotsTotal")
        intAdapter.toJson(writer, value_.spotsTotal)
        writer.name("minSpotsPerUser")
        intAdapter.toJson(writer, value_.minSpotsPerUser)
        writer.name("maxSpotsPerUser")
        intAdapter.toJson(writer, value_.maxSpotsPerUser)
        writer.name("pricedPerStep")
        booleanAdapter.toJson(writer, value_.pricedPerStep)
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.name("calendarSelectionEnabled")
        booleanAdapter.toJson(writer, value_.calendarSelectionEnabled)
        writer.name("customTermsId")
        nullableStringAdapter.toJson(writer, value_.customTermsId)
        writer.name("singleTicket")
        booleanAdapter.toJson(writer, value_.singleTicket)
        writer.name("requiresProductCode")
        booleanAdapter.toJson(writer, value_.requiresProductCode)
        writer.name("scheduleColor")
        nullableIntAdapter.toJson(writer, value_.scheduleColor)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, value_.serviceId)
        writer.name("locationType")
        nullableStringAdapter.toJson(writer, value_.locationType)
        writer.name("dataVerifyWebhook")
        nullableStringAdapter.toJson(writer, value_.dataVerifyWebhook)
        // This closes the object opened by beginObject; each name above has had exactly one value
        // written.
        writer.endObject()
    }
}
