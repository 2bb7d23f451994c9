/*
 * Converts CompanyReservationSlotDataResponse to and from a JSON object with the keys slot, spots,
 * isCheckedIn and tickets, handing each value to a Moshi adapter fetched once at construction.
 * fromJson collects the fields into nullable locals while walking the object, then builds the
 * response only after endObject. As a result, a null value fails at its own key and an absent key
 * fails at the end. toJson writes the four keys in a fixed order and rejects a null response.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CompanyReservationSlotDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyReservationSlotDataResponse>() {
    /**
     * The key order here fixes the indexes that selectName returns, so the when branches 0 to 3 in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slot", "spots", "isCheckedIn", "tickets")

    private val companyReservationSlotResponseAdapter: JsonAdapter<CompanyReservationSlotResponse> =
        moshi.adapter(CompanyReservationSlotResponse::class.java, emptySet(),
            "slot")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "spots")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isCheckedIn")

    private val listOfReservationTicketItemResponseAdapter: JsonAdapter<List<ReservationTicketItemResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReservationTicketItemResponse::class.java),
            emptySet(), "tickets")

    /**
     * Capacity 56 is the exact length of the result: 21 characters of prefix, 34 of the class name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("CompanyReservationSlotDataResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): CompanyReservationSlotDataResponse {
        var slot: CompanyReservationSlotResponse? = null
        var spots: Int? = null
        var isCheckedIn: Boolean? = null
        var tickets: List<ReservationTicketItemResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its later value, because each branch simply reassigns its
            // local.
            when (reader.selectName(options)) {
                0 -> slot = companyReservationSlotResponseAdapter.fromJson(reader) ?: throw
                        unexpectedNull("slot", "slot", reader)
                1 -> spots = intAdapter.fromJson(reader) ?: throw unexpectedNull("spots", "spots", reader)
                2 -> isCheckedIn = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isCheckedIn",
                    "isCheckedIn", reader)
                3 -> tickets = listOfReservationTicketItemResponseAdapter.fromJson(reader) ?: throw
                        unexpectedNull("tickets", "tickets", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key, and skipValue drops
                    // the whole value after it, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is read, so the error
        // names the first absent key in this argument order.
        return CompanyReservationSlotDataResponse(
            slot = slot ?: throw missingProperty("slot", "slot", reader),
            spots = spots ?: throw missingProperty("spots", "spots", reader),
            isCheckedIn = isCheckedIn ?: throw missingProperty("isCheckedIn", "isCheckedIn", reader),
            tickets = tickets ?: throw missingProperty("tickets", "tickets", reader),
        )
    }

    override fun toJson(writer: JsonWriter, response: CompanyReservationSlotDataResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("slot")
        companyReservationSlotResponseAdapter.toJson(writer, response.slot)
        writer.name("spots")
        intAdapter.toJson(writer, response.spots)
        writer.name("isCheckedIn")
        booleanAdapter.toJson(writer, response.isCheckedIn)
        writer.name("tickets")
        listOfReservationTicketItemResponseAdapter.toJson(writer, response.tickets)
        writer.endObject()
    }
}
