/*
 * Converts LanraNexReservationResponse to and from JSON with Moshi. Reading matches each object
 * name against a fixed option table, stores the value in a nullable local, then builds the object,
 * throwing when a required field is null or absent. Writing emits all 21 fields in the same order
 * as the table. Delegate adapters for each value type are resolved once from the Moshi instance at
 * construction and shared by both directions. Promo code and ticket list values are handed to
 * their own adapters.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import lv.chi.data.model.reservation.PromoCodeResponse
import lv.chi.data.model.reservation.ReservationTicketItemResponse

class LanraNexReservationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LanraNexReservationResponse>() {
    /**
     * The position of each name here is the case number in fromJson. For example, "status" is
     * index 10 and lands in status, so inserting or reordering names shifts every later mapping.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("clientId", "firstName", "lastName", "thumbnail", "isDrarotorUser",
            "deepLink", "phoneNumber", "countryIseCode", "email", "reservationId", "status",
            "requestedAt", "spotsReserved", "comment", "isFirstVisit", "clientInitiated", "price",
            "originalPrice", "currency", "promoCode", "tickets")

    /**
     * Although created with the clientId label, this one adapter reads and writes every non-null
     * string field: clientId, firstName, deepLink, reservationId, status, requestedAt and
     * currency.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clientId")

    /**
     * Same String type as stringAdapter. The difference lies in how fromJson treats the result: a
     * JSON null is kept as null instead of causing a throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastName")

    /**
     * Uses the primitive boolean type and serves isDrarotorUser, isFirstVisit and clientInitiated,
     * each of which rejects null when read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDrarotorUser")

    /**
     * Primitive int adapter shared by spotsReserved and price.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "spotsReserved")

    /**
     * Uses the boxed Integer type so that originalPrice can round-trip as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "originalPrice")

    private val nullablePromoCodeResponseAdapter: JsonAdapter<PromoCodeResponse?> =
        moshi.adapter(PromoCodeResponse::class.java, emptySet(), "promoCode")

    /**
     * Types.newParameterizedType keeps the element type of List<ReservationTicketItemResponse> at
     * runtime, so each element is parsed as a ticket item rather than a generic map.
     */
    private val nullableListOfReservationTicketItemResponseAdapter:
            JsonAdapter<List<ReservationTicketItemResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ReservationTicketItemResponse::class.java), emptySet(), "tickets")

    /**
     * The capacity 52 is only a sizing hint for the builder; the result is
     * "GeneratedJsonAdapter(LanraNexReservationResponse)".
     */
    override fun toString(): String =
        StringBuilder(52).apply {
            append("GeneratedJsonAdapter(")
            append("LanraNexReservationResponse")
            append(')')
        }.toString()

    /**
     * Requires the reader to be positioned at a JSON object and consumes it completely, including
     * names it does not know.
     */
    override fun fromJson(reader: JsonReader): LanraNexReservationResponse {
        reader.beginObject()
        // Every local starts as null so that a field absent from the JSON can be detected after
        // the loop. If a name appears twice, the later value overwrites the earlier one.
        var clientId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var thumbnail: String? = null
        var isDrarotorUser: Boolean? = null
        var deepLink: String? = null
        var phoneNumber: String? = null
        var countryIseCode: String? = null
        var email: String? = null
        var reservationId: String? = null
        var status: String? = null
        var requestedAt: String? = null
        var spotsReserved: Int? = null
        var comment: String? = null
        var isFirstVisit: Boolean? = null
        var clientInitiated: Boolean? = null
        var price: Int? = null
        var originalPrice: Int? = null
        var currency: String? = null
        var promoCode: PromoCodeResponse? = null
        var tickets: List<ReservationTicketItemResponse>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here immediately, during the
                // loop, rather than at construction time.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientId", "clientId", reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("firstName", "firstName", reader)
                // Optional fields take a JSON null as is and remain null when the name never
                // appears.
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> thumbnail = nullableStringAdapter.fromJson(reader)
                4 -> isDrarotorUser = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isDrarotorUser", "isDrarotorUser", reader)
                5 -> deepLink = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deepLink", "deepLink", reader)
                6 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                7 -> countryIseCode = nullableStringAdapter.fromJson(reader)
                8 -> email = nullableStringAdapter.fromJson(reader)
                9 -> reservationId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("reservationId", "reservationId", reader)
                10 -> status = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                11 -> requestedAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestedAt", "requestedAt", reader)
                12 -> spotsReserved = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("spotsReserved", "spotsReserved", reader)
                13 -> comment = nullableStringAdapter.fromJson(reader)
                14 -> isFirstVisit = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isFirstVisit", "isFirstVisit", reader)
                15 -> clientInitiated = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientInitiated", "clientInitiated", reader)
                16 -> price = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("price", "price", reader)
                17 -> originalPrice = nullableIntAdapter.fromJson(reader)
                18 -> currency = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("currency", "currency", reader)
                19 -> promoCode = nullablePromoCodeResponseAdapter.fromJson(reader)
                20 -> tickets = nullableListOfReservationTicketItemResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; this must come after the loop has read every name.
        reader.endObject()
        // Each required field that was never seen throws missingProperty. For example, a payload
        // with everything except "currency" fails here, while one that lacks only "email" builds
        // successfully with email = null.
        return LanraNexReservationResponse(
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName,
            thumbnail = thumbnail,
            isDrarotorUser = isDrarotorUser ?: throw Util.missingProperty("isDrarotorUser",
                "isDrarotorUser", reader),
            deepLink = deepLink ?: throw Util.missingProperty("deepLink", "deepLink", reader),
            phoneNumber = phoneNumber,
            countryIseCode = countryIseCode,
            email = email,
            reservationId = reservationId ?: throw Util.missingProperty("reservationId",
                "reservationId", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            requestedAt = requestedAt ?: throw Util.missingProperty("requestedAt", "requestedAt",
                reader),
            spotsReserved = spotsReserved ?: throw Util.missingProperty("spotsReserved",
                "spotsReserved", reader),
            comment = comment,
            isFirstVisit = isFirstVisit ?: throw Util.missingProperty("isFirstVisit",
                "isFirstVisit", reader),
            clientInitiated = clientInitiated ?: throw Util.missingProperty("clientInitiated",
                "clientInitiated", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            originalPrice = originalPrice,
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            promoCode = promoCode,
            tickets = tickets
        )
    }

    /**
     * Writes a single JSON object with a fixed key order, independent of the order in which the
     * fields were read.
     */
    override fun toJson(writer: JsonWriter, value: LanraNexReservationResponse?) {
        if (value == null) {
            // A null top-level value is rejected. As the message says, callers must wrap this
            // adapter with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional fields are still passed to their adapters when null. Whether the name and null
        // then appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("isDrarotorUser")
        booleanAdapter.toJson(writer, value.isDrarotorUser)
        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("countryIseCode")
        nullableStringAdapter.toJson(writer, value.countryIseCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("reservationId")
        stringAdapter.toJson(writer, value.reservationId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("requestedAt")
        stringAdapter.toJson(writer, value.requestedAt)
        writer.name("spotsReserved")
        intAdapter.toJson(writer, value.spotsReserved)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("isFirstVisit")
        booleanAdapter.toJson(writer, value.isFirstVisit)
        writer.name("clientInitiated")
        booleanAdapter.toJson(writer, value.clientInitiated)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("originalPrice")
        nullableIntAdapter.toJson(writer, value.originalPrice)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("promoCode")
        nullablePromoCodeResponseAdapter.toJson(writer, value.promoCode)
        writer.name("tickets")
        nullableListOfReservationTicketItemResponseAdapter.toJson(writer, value.tickets)
        // Closes the object; every name written before it must have been followed by exactly one
        // value.
        writer.endObject()
    }
}
