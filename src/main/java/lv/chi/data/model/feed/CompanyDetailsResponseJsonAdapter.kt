/*
 * Converts CompanyDetailsResponse to and from JSON with Moshi, matching each of its 21 JSON keys
 * to one property. The constructor builds one delegate adapter per distinct value type, and both
 * fromJson and toJson route every property through those delegates. fromJson reads keys in any
 * order into local variables, checks required values once the object ends, and then picks a
 * constructor. A bit mask records which of the two defaulted properties were present; when either
 * is absent, a cached reflective constructor fills in the class's own defaults. toJson writes all
 * keys in one fixed order.
 */
package lv.chi.data.model.feed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import lv.chi.data.model.reservation.CategoryResponse
import lv.chi.data.model.reservation.ContactResponse
import com.squareup.moshi.internal.Util

/**
 * Takes the Moshi instance only to look up delegate adapters in the field initialisers, so every
 * delegate is resolved once per adapter instance rather than once per parse.
 */
class CompanyDetailsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyDetailsResponse>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson rely on
     * it: index 19 is promoCodesEnabled and 20 is cancellationRules, which also fixes their mask
     * bits. Inserting or reordering keys means changing the branch numbers, the mask constants and
     * the constructor argument order together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "ownerId", "deepLink",
            "category", "image", "images",
            "title", "description", "tagline",
            "contacts", "timeZone", "latitude",
            "longitude", "rating", "address",
            "genderPreference", "paymentOptionsType",
            "workHours", "stripeEnabled",
            "promoCodesEnabled", "cancellationRules"
        )
    /**
     * One non-null String adapter serves every required string property (ownerId, title, address
     * and the rest), not only id; a JSON null from it ends the parse through unexpectedNull in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val categoryResponseAdapter: JsonAdapter<CategoryResponse> =
        moshi.adapter(CategoryResponse::class.java, emptySet(), "category")
    /**
     * The nullable delegates (image, images, description, tagline, cancellationRules) accept a
     * JSON null as a value, so their fromJson branches carry no null check.
     */
    private val nullableImageInfoResponseAdapter: JsonAdapter<ImageInfoResponse?> =
        moshi.adapter(ImageInfoResponse::class.java, emptySet(), "image")
    private val nullableListOfImageInfoResponseAdapter: JsonAdapter<List<ImageInfoResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ImageInfoResponse::class.java),
            emptySet(), "images"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")
    private val listOfContactResponseAdapter: JsonAdapter<List<ContactResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ContactResponse::class.java),
            emptySet(), "contacts"
        )
    /**
     * Latitude and longitude share this Double adapter; both are required and become primitive
     * double parameters in the reflective constructor.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "rating")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "workHours"
        )
    /**
     * Shared by stripeEnabled and promoCodesEnabled, and both of them throw on a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "stripeEnabled")
    /**
     * cancellationRules is the only nullable property that also has a default value, so reading it
     * clears a mask bit as well as storing the value.
     */
    private val nullableCancellationRulesResponseAdapter:
            JsonAdapter<CancellationRulesResponse?> =
        moshi.adapter(
            CancellationRulesResponse::class.java,
            emptySet(),
            "cancellationRules"
        )

    @Volatile
    private var constructorRef: Constructor<CompanyDetailsResponse>? = null

    override fun toString(): String {
        // The capacity 44 is the exact length of the result: "GeneratedJsonAdapter(" has 21
        // characters, "CompanyDetailsResponse" has 22, and ")" has 1.
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(")
            .append("CompanyDetailsResponse")
            .append(')')
            .toString()
    }

    /**
     * Required properties are checked twice: a JSON null for one throws while reading, and a
     * missing key throws only after endObject, when construction needs the value. If a key appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CompanyDetailsResponse {
        var id: String? = null
        var ownerId: String? = null
        var deepLink: String? = null
        var category: CategoryResponse? = null
        var image: ImageInfoResponse? = null
        var images: List<ImageInfoResponse>? = null
        var title: String? = null
        var description: String? = null
        var tagline: String? = null
        var contacts: List<ContactResponse>? = null
        var timeZone: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var rating: Float? = null
        var address: String? = null
        var genderPreference: String? = null
        var paymentOptionsType: String? = null
        var workHours: List<String>? = null
        var stripeEnabled: Boolean? = null
        // Starts as false rather than null, so the value is never null when it reaches either
        // constructor, even when the key is absent.
        var promoCodesEnabled: Boolean? = false
        var cancellationRules: CancellationRulesResponse? = null
        // A cleared bit marks a property with a default value that was read
        var mask0 = -1

        // Fails through the reader if the next token is not an object start, so a top-level array
        // or primitive never reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their values, so extra fields
                    // sent by the server are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                // The elvis throw turns a JSON null into a JsonDataException that names the
                // property and the reader's path.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> ownerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ownerId", "ownerId", reader)

                2 -> deepLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deepLink", "deepLink", reader)

                3 -> category = categoryResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)

                // No null check here, because null is a valid value for image; an absent key
                // leaves the local at null too.
                4 -> image = nullableImageInfoResponseAdapter.fromJson(reader)
                5 -> images = nullableListOfImageInfoResponseAdapter.fromJson(reader)
                6 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                7 -> description = nullableStringAdapter.fromJson(reader)
                8 -> tagline = nullableStringAdapter.fromJson(reader)
                9 -> contacts = listOfContactResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contacts", "contacts", reader)

                10 -> timeZone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeZone", "timeZone", reader)

                11 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)

                12 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)

                13 -> rating = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rating", "rating", reader)

                14 -> address = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("address", "address", reader)

                15 -> genderPreference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("genderPreference", "genderPreference", reader)

                16 -> paymentOptionsType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paymentOptionsType",
                        "paymentOptionsType",
                        reader
                    )

                17 -> workHours = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("workHours", "workHours", reader)

                18 -> stripeEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "stripeEnabled", "stripeEnabled",
                        reader
                    )

                19 -> {
                    promoCodesEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "promoCodesEnabled", "promoCodesEnabled",
                            reader
                        )
                    // Clears bit 19 only after a successful read. Example: -1 and 0xFFF7FFFF gives
                    // 0xFFF7FFFF, which tells the defaults constructor to keep the value that was
                    // read.
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }

                20 -> {
                    cancellationRules = nullableCancellationRulesResponseAdapter.fromJson(
                        reader
                    )
                    // Clears bit 20 even when the value read is null, so an explicit JSON null
                    // overrides the class default while an absent key does not.
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }

                else -> {
                }
            }
        }

        // Must run before construction so the reader has consumed the whole object; any
        // missingProperty error below is reported at the object's path.
        reader.endObject()

        // 0xFFE7FFFF is -1 with bits 19 and 20 both cleared. Example: JSON with promoCodesEnabled
        // but no cancellationRules leaves 0xFFF7FFFF, which does not match, so the reflective
        // branch runs and bit 20 still being set makes the constructor apply the cancellationRules
        // default.
        if (mask0 == 0xFFE7FFFF.toInt()) {
// Every property with a default value was read, so the primary constructor is used
            return CompanyDetailsResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                ownerId = ownerId
                    ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                deepLink = deepLink
                    ?: throw Util.missingProperty("deepLink", "deepLink", reader),
                category = category
                    ?: throw Util.missingProperty("category", "category", reader),
                image = image,
                images = images,
                title = title
                    ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                tagline = tagline,
                contacts = contacts
                    ?: throw Util.missingProperty("contacts", "contacts", reader),
                timeZone = timeZone
                    ?: throw Util.missingProperty("timeZone", "timeZone", reader),
                latitude = latitude
                    ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude
                    ?: throw Util.missingProperty("longitude", "longitude", reader),
                rating = rating
                    ?: throw Util.missingProperty("rating", "rating", reader),
                address = address
                    ?: throw Util.missingProperty("address", "address", reader),
                genderPreference = genderPreference
                    ?: throw Util.missingProperty(
                        "genderPreference", "genderPreference",
                        reader
                    ),
                paymentOptionsType = paymentOptionsType
                    ?: throw Util.missingProperty(
                        "paymentOptionsType", "paymentOptionsType",
                        reader
                    ),
                workHours = workHours
                    ?: throw Util.missingProperty("workHours", "workHours", reader),
                stripeEnabled = stripeEnabled
                    ?: throw Util.missingProperty(
                        "stripeEnabled", "stripeEnabled",
                        reader
                    ),
                promoCodesEnabled = promoCodesEnabled!!,
                cancellationRules = cancellationRules
            )
        } else {
// Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: CompanyDetailsResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                CategoryResponse::class.java, ImageInfoResponse::class.java,
                List::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, String::class.java,
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                CancellationRulesResponse::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
            // The arguments follow the constructor parameter order, then the mask and a null
            // marker. For each set bit the constructor ignores the passed value, such as the
            // initial false for promoCodesEnabled, and uses the class default instead. Required
            // values are still checked here, so a missing id fails in either branch.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
                category ?: throw Util.missingProperty("category", "category", reader),
                image as ImageInfoResponse?,
                images as List<ImageInfoResponse>?,
                title ?: throw Util.missingProperty("title", "title", reader),
                description as String?,
                tagline as String?,
                contacts ?: throw Util.missingProperty("contacts", "contacts", reader),
                timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                rating ?: throw Util.missingProperty("rating", "rating", reader),
                address ?: throw Util.missingProperty("address", "address", reader),
                genderPreference
                    ?: throw Util.missingProperty(
                        "genderPreference", "genderPreference",
                        reader
                    ),
                paymentOptionsType
                    ?: throw Util.missingProperty(
                        "paymentOptionsType", "paymentOptionsType",
                        reader
                    ),
                workHours ?: throw Util.missingProperty("workHours", "workHours", reader),
                stripeEnabled
                    ?: throw Util.missingProperty(
                        "stripeEnabled", "stripeEnabled",
                        reader
                    ),
                promoCodesEnabled,
                cancellationRules as CancellationRulesResponse?,
                mask0,
                /* DefaultConstructorMarker= */null
            )
        }
    }

    /**
     * The output holds the same keys as options in the same order, so a written object can be read
     * back by fromJson.
     */
    override fun toJson(writer: JsonWriter, response: CompanyDetailsResponse?) {
        if (response == null) {
            // This adapter never writes a top-level null; callers that need one wrap it with
            // nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties still get their name written; whether the name and null pair appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("ownerId")
        stringAdapter.toJson(writer, response.ownerId)
        writer.name("deepLink")
        stringAdapter.toJson(writer, response.deepLink)
        writer.name("category")
        categoryResponseAdapter.toJson(writer, response.category)
        writer.name("image")
        nullableImageInfoResponseAdapter.toJson(writer, response.image)
        writer.name("images")
        nullableListOfImageInfoResponseAdapter.toJson(writer, response.images)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, response.description)
        writer.name("tagline")
        nullableStringAdapter.toJson(writer, response.tagline)
        writer.name("contacts")
        listOfContactResponseAdapter.toJson(writer, response.contacts)
        writer.name("timeZone")
        stringAdapter.toJson(writer, response.timeZone)
        writer.name("latitude")
        doubleAdapter.toJson(writer, response.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, response.longitude)
        writer.name("rating")
        floatAdapter.toJson(writer, response.rating)
        writer.name("address")
        stringAdapter.toJson(writer, response.address)
        writer.name("genderPreference")
        stringAdapter.toJson(writer, response.genderPreference)
        writer.name("paymentOptionsType")
        stringAdapter.toJson(writer, response.paymentOptionsType)
        writer.name("workHours")
        listOfStringAdapter.toJson(writer, response.workHours)
        writer.name("stripeEnabled")
        booleanAdapter.toJson(writer, response.stripeEnabled)
        writer.name("promoCodesEnabled")
        // The defaulted properties are written like any other, so a round trip sends the defaults
        // explicitly and the reader then takes the primary constructor path.
        booleanAdapter.toJson(writer, response.promoCodesEnabled)
        writer.name("cancellationRules")
        nullableCancellationRulesResponseAdapter.toJson(writer, response.cancellationRules)
        writer.endObject()
    }
}
