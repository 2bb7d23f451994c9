/*
 * Converts CompanyReservationsListResponse to and from a JSON object holding two arrays,
 * reservations and slots. Element handling goes to list adapters that Moshi resolves once, from
 * parameterized List types, when this adapter is built. fromJson gathers both arrays, skips any
 * other key and constructs the response only after the object closes. toJson writes reservations
 * first, then slots.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import lv.chi.data.model.slot.LanraNexResponse

class CompanyReservationsListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyReservationsListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reservations", "slots")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List::class.java would lose
     * to erasure, so Moshi can pick the right element adapter.
     */
    private val listOfCompanyReservationResponseAdapter: JsonAdapter<List<CompanyReservationResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CompanyReservationResponse::class.java),
            emptySet(), "reservations")

    private val listOfLanraNexResponseAdapter: JsonAdapter<List<LanraNexResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LanraNexResponse::class.java), emptySet(),
            "slots")

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("CompanyReservationsListResponse")
            append(')') }

    override fun fromJson(reader: JsonReader): CompanyReservationsListResponse {
        var reservations: List<CompanyReservationResponse>? = null
        var slots: List<LanraNexResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array throws at once, while an empty array is accepted and
                // yields an empty list.
                0 -> reservations = listOfCompanyReservationResponseAdapter.fromJson(reader) ?: throw
                        unexpectedNull("reservations", "reservations", reader)
                1 -> slots = listOfLanraNexResponseAdapter.fromJson(reader) ?: throw unexpectedNull("slots",
                    "slots", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both lists are required: an object that lacks slots throws here even when reservations
        // is present, rather than defaulting to an empty list.
        return CompanyReservationsListResponse(
            reservations = reservations ?: throw missingProperty("reservations", "reservations", reader),
            slots = slots ?: throw missingProperty("slots", "slots", reader),
        )
    }

    override fun toJson(writer: JsonWriter, response: CompanyReservationsListResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reservations")
        listOfCompanyReservationResponseAdapter.toJson(writer, response.reservations)
        writer.name("slots")
        listOfLanraNexResponseAdapter.toJson(writer, response.slots)
        writer.endObject()
    }
}
