/*
 * Converts UserReservationFullResponse objects to and from JSON using Moshi's streaming reader and
 * writer. Reading matches each key against a fixed name table and decodes its value through a
 * per-type delegate adapter. While reading, it keeps a bit mask of which of four tracked
 * constructor parameters (deepLink, originalPrice, isExplicitFee, promoCode) appeared in the
 * input. After the object closes, that mask decides between calling the constructor directly and
 * calling, through reflection, a constructor that takes the mask and fills in defaults for unset
 * bits. Writing emits every property in one fixed order through the same delegates, and the only
 * shared state is the delegates plus a lazily cached constructor.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import lv.chi.data.model.feed.CalendarFeedResponse
import lv.chi.data.model.feed.CompanyDetailsResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.review.ReviewStatusResponse
import lv.chi.data.model.slot.SpotsCountResponse

/**
 * All delegate adapters are resolved from the given Moshi once, when the adapter is constructed.
 * If Moshi cannot supply an adapter for any nested type, construction fails rather than the first
 * read.
 */
internal class UserReservationFullResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserReservationFullResponse>() {

    // Cached constructor that takes the defaults bit mask and the default-constructor marker.
    @Volatile
    private var constructorRef: Constructor<UserReservationFullResponse>? = null

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on that. Reordering or inserting names without renumbering those branches
     * would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deepLink", "type", "startDate", "endDate", "timeZone", "status",
            "price", "originalPrice", "currency", "isExplicitFee", "company", "calendar", "service", "history", "review", "isSaved",
            "editedFields", "payment", "spots", "promoCode", "tickets")
    /**
     * This one String adapter is shared by all seven required string fields (id, type, startDate,
     * endDate, timeZone, status, currency), even though it was requested under the name "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deepLink")
    /**
     * javaObjectType asks for boxed Integer so a JSON null can be decoded. The same adapter serves
     * both price and originalPrice.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "price")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExplicitFee")
    private val companyDetailsResponseAdapter: JsonAdapter<CompanyDetailsResponse> = moshi.adapter(CompanyDetailsResponse::class.java, emptySet(), "company")
    private val calendarFeedResponseAdapter: JsonAdapter<CalendarFeedResponse> = moshi.adapter(CalendarFeedResponse::class.java, emptySet(), "calendar")
    private val serviceDetailsResponseAdapter: JsonAdapter<ServiceDetailsResponse> = moshi.adapter(ServiceDetailsResponse::class.java, emptySet(), "service")
    private val listOfReservationStatusChangeResponseAdapter: JsonAdapter<List<ReservationStatusChangeResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, ReservationStatusChangeResponse::class.java), emptySet(), "history")
    private val nullableReviewStatusResponseAdapter: JsonAdapter<ReviewStatusResponse?> = moshi.adapter(ReviewStatusResponse::class.java, emptySet(), "review")
    /**
     * Boolean::class.java is the primitive boolean type, so this adapter matches the non-null
     * isSaved. The nullable isExplicitFee uses the boxed type instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSaved")
    /**
     * editedFields and tickets use nullable list adapters. history, by contrast, goes through a
     * non-null list adapter and must be present and non-null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "editedFields")
    private val nullableReservationPaymentResponseAdapter: JsonAdapter<ReservationPaymentResponse?> = moshi.adapter(ReservationPaymentResponse::class.java, emptySet(), "payment")
    private val nullableSpotsCountResponseAdapter: JsonAdapter<SpotsCountResponse?> = moshi.adapter(SpotsCountResponse::class.java, emptySet(), "spots")
    private val nullablePromoCodeResponseAdapter: JsonAdapter<PromoCodeResponse?> = moshi.adapter(PromoCodeResponse::class.java, emptySet(), "promoCode")
    private val nullableListOfReservationTicketItemResponseAdapter: JsonAdapter<List<ReservationTicketItemResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ReservationTicketItemResponse::class.java), emptySet(), "tickets")

    override fun toString(): String = "GeneratedJsonAdapter(${"UserReservationFullResponse"})"

    /**
     * Each local starts as null and is filled as its key is read, and a repeated key simply
     * overwrites the earlier value. Required fields are checked twice: a JSON null throws
     * unexpectedNull at once, and a key that never appears throws missingProperty after the object
     * ends.
     */
    override fun fromJson(reader: JsonReader): UserReservationFullResponse {
        var id: String? = null
        var deepLink: String? = null
        var type: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var timeZone: String? = null
        var status: String? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var currency: String? = null
        var isExplicitFee: Boolean? = null
        var company: CompanyDetailsResponse? = null
        var calendar: CalendarFeedResponse? = null
        var service: ServiceDetailsResponse? = null
        var history: List<ReservationStatusChangeResponse>? = null
        var review: ReviewStatusResponse? = null
        var isSaved: Boolean? = null
        var editedFields: List<String>? = null
        var payment: ReservationPaymentResponse? = null
        var spots: SpotsCountResponse? = null
        var promoCode: PromoCodeResponse? = null
        var tickets: List<ReservationTicketItemResponse>? = null
        // All 32 bits start set. Bit n corresponds to constructor parameter n, and clearing it
        // records that the input supplied that parameter, so the constructor must not substitute
        // its default.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)
                1 -> { deepLink = nullableStringAdapter.fromJson(reader)
                            // Clears bit 1, the position of deepLink. An explicit JSON null also
                            // clears it, so deepLink becomes null rather than its default.
                            mask1 = mask1 and 0xfffffffd.toInt()
                        }
                2 -> type = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("type", "type", reader)
                3 -> startDate = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("startDate", "startDate", reader)
                4 -> endDate = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("endDate", "endDate", reader)
                5 -> timeZone = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("timeZone", "timeZone", reader)
                6 -> status = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("status", "status", reader)
                // price has no mask bit. A missing key and a JSON null both leave it null, and
                // that null is passed straight to the constructor.
                7 -> price = nullableIntAdapter.fromJson(reader)
                8 -> { originalPrice = nullableIntAdapter.fromJson(reader)
                            // Clears bit 8, the position of originalPrice among the 22 constructor
                            // parameters.
                            mask1 = mask1 and 0xfffffeff.toInt()
                        }
                9 -> currency = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("currency", "currency", reader)
                10 -> { isExplicitFee = nullableBooleanAdapter.fromJson(reader)
                            // Clears bit 10, the position of isExplicitFee.
                            mask1 = mask1 and 0xfffffbff.toInt()
                        }
                11 -> company = companyDetailsResponseAdapter.fromJson(reader)
                            ?: throw unexpectedNull("company", "company", reader)
                12 -> calendar = calendarFeedResponseAdapter.fromJson(reader)
                            ?: throw unexpectedNull("calendar", "calendar", reader)
                13 -> service = serviceDetailsResponseAdapter.fromJson(reader)
                            ?: throw unexpectedNull("service", "service", reader)
                14 -> history = listOfReservationStatusChangeResponseAdapter.fromJson(reader)
                            ?: throw unexpectedNull("history", "history", reader)
                // review, editedFields, payment, spots and tickets are nullable but untracked, so
                // when absent they are passed as null and not replaced by a default.
                15 -> review = nullableReviewStatusResponseAdapter.fromJson(reader)
                16 -> isSaved = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isSaved", "isSaved", reader)
                17 -> editedFields = nullableListOfStringAdapter.fromJson(reader)
                18 -> payment = nullableReservationPaymentResponseAdapter.fromJson(reader)
                19 -> spots = nullableSpotsCountResponseAdapter.fromJson(reader)
                20 -> { promoCode = nullablePromoCodeResponseAdapter.fromJson(reader)
                            // Clears bit 20, the position of promoCode, which is the last tracked
                            // parameter.
                            mask1 = mask1 and 0xffefffff.toInt()
                        }
                21 -> tickets = nullableListOfReservationTicketItemResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name must be consumed before its value, or the reader would be
                    // out of step for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is the mask with bits 1, 8, 10 and 20 cleared, meaning all four tracked keys
        // were present. For example, if "promoCode" is missing, bit 20 stays set, the mask is
        // 0xfffffafd, and the reflective branch runs instead.
        if (mask1 == 0xffeffafd.toInt()) {
            return UserReservationFullResponse(
                    id = id ?: throw missingProperty("id", "id", reader),
                    deepLink = deepLink,
                    type = type ?: throw missingProperty("type", "type", reader),
                    startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
                    endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
                    timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                    status = status ?: throw missingProperty("status", "status", reader),
                    price = price,
                    originalPrice = originalPrice,
                    currency = currency ?: throw missingProperty("currency", "currency", reader),
                    isExplicitFee = isExplicitFee,
                    company = company ?: throw missingProperty("company", "company", reader),
                    calendar = calendar ?: throw missingProperty("calendar", "calendar", reader),
                    service = service ?: throw missingProperty("service", "service", reader),
                    history = history ?: throw missingProperty("history", "history", reader),
                    review = review,
                    isSaved = isSaved ?: throw missingProperty("isSaved", "isSaved", reader),
                    editedFields = editedFields,
                    payment = payment,
                    spots = spots,
                    promoCode = promoCode,
                    tickets = tickets
            )
        } else {
            // The parameter list has the 22 property types in declaration order, then a primitive
            // int for the mask, then the default-constructor marker type. isSaved is a primitive
            // boolean, and nullable Int and Boolean values are boxed. The lookup runs only until
            // constructorRef is set. A concurrent first call may repeat the lookup, since the
            // field only caches the result.
            val localConstructor: Constructor<UserReservationFullResponse> = this.constructorRef ?:
                    UserReservationFullResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                    CompanyDetailsResponse::class.java, CalendarFeedResponse::class.java, ServiceDetailsResponse::class.java,
                    List::class.java, ReviewStatusResponse::class.java, Boolean::class.javaPrimitiveType, List::class.java,
                    ReservationPaymentResponse::class.java, SpotsCountResponse::class.java, PromoCodeResponse::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the same order as the lookup. Each set bit in mask1 for a tracked
            // parameter makes the constructor use that parameter's default instead of the passed
            // null. The trailing null fills the marker slot.
            return localConstructor.newInstance(id ?: throw missingProperty("id", "id", reader),
                    deepLink,
                    type ?: throw missingProperty("type", "type", reader),
                    startDate ?: throw missingProperty("startDate", "startDate", reader),
                    endDate ?: throw missingProperty("endDate", "endDate", reader),
                    timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                    status ?: throw missingProperty("status", "status", reader),
                    price,
                    originalPrice,
                    currency ?: throw missingProperty("currency", "currency", reader),
                    isExplicitFee,
                    company ?: throw missingProperty("company", "company", reader),
                    calendar ?: throw missingProperty("calendar", "calendar", reader),
                    service ?: throw missingProperty("service", "service", reader),
                    history ?: throw missingProperty("history", "history", reader),
                    review,
                    isSaved ?: throw missingProperty("isSaved", "isSaved", reader),
                    editedFields,
                    payment,
                    spots,
                    promoCode,
                    tickets,
                    mask1,
                    null)
        }
    }

    /**
     * Each key is written immediately before its value. Whether null values produce an entry
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserReservationFullResponse?) {
        if (value_ == null) {
            // Only non-null values are accepted here. Wrapping this adapter with nullSafe() makes
            // a null value write a JSON null instead of throwing.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys come out in constructor order, which matches the options table. Every property is
        // written on each call, including the ones fromJson treats as optional.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value_.deepLink)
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
        nullableIntAdapter.toJson(writer, value_.price)
        writer.name("originalPrice")
        nullableIntAdapter.toJson(writer, value_.originalPrice)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("isExplicitFee")
        nullableBooleanAdapter.toJson(writer, value_.isExplicitFee)
        writer.name("company")
        companyDetailsResponseAdapter.toJson(writer, value_.company)
        writer.name("calendar")
        calendarFeedResponseAdapter.toJson(writer, value_.calendar)
        writer.name("service")
        serviceDetailsResponseAdapter.toJson(writer, value_.service)
        writer.name("history")
        listOfReservationStatusChangeResponseAdapter.toJson(writer, value_.history)
        writer.name("review")
        nullableReviewStatusResponseAdapter.toJson(writer, value_.review)
        writer.name("isSaved")
        booleanAdapter.toJson(writer, value_.isSaved)
        writer.name("editedFields")
        nullableListOfStringAdapter.toJson(writer, value_.editedFields)
        writer.name("payment")
        nullableReservationPaymentResponseAdapter.toJson(writer, value_.payment)
        writer.name("spots")
        nullableSpotsCountResponseAdapter.toJson(writer, value_.spots)
        writer.name("promoCode")
        nullablePromoCodeResponseAdapter.toJson(writer, value_.promoCode)
        writer.name("tickets")
        // tickets is the last property. Closing the object afterwards leaves the writer ready for
        // whatever value follows.
        nullableListOfReservationTicketItemResponseAdapter.toJson(writer, value_.tickets)
        writer.endObject()
    }
}
