/*
 * Reads and writes ScheduleResponse as a JSON object through Moshi. calendarId and type are
 * required strings, while workHours, reservations and slots are optional lists whose elements are
 * handled by list adapters built from the Moshi instance, so each reservation is parsed by
 * whatever adapter Moshi supplies for ScheduleReservationResponse. Unknown keys are skipped, and
 * checks for required fields run after the object closes.
 */
package lv.chi.data.model.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleResponse>() {

    /**
     * The index of each name in this list is the value selectName returns; branches 0 to 4 in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "calendarId",
        "type",
        "workHours",
        "reservations",
        "slots"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "calendarId"
    )

    /**
     * Types.newParameterizedType builds the List<WorkHourResponse> type, so Moshi returns an
     * adapter that parses each array element as a WorkHourResponse.
     */
    private val nullableListOfWorkHourResponseAdapter: JsonAdapter<List<WorkHourResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WorkHourResponse::class.java),
            emptySet(),
            "workHours"
        )

    private val nullableListOfScheduleReservationResponseAdapter: JsonAdapter<List<ScheduleReservationResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ScheduleReservationResponse::class.java),
            emptySet(),
            "reservations"
        )

    private val nullableListOfScheduleSlotResponseAdapter: JsonAdapter<List<ScheduleSlotResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ScheduleSlotResponse::class.java),
            emptySet(),
            "slots"
        )

    /**
     * A null calendarId or type throws at once via unexpectedNull, while an absent one throws via
     * missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): ScheduleResponse {
        var calendarId: String? = null
        var type: String? = null
        var workHours: List<WorkHourResponse>? = null
        var reservations: List<ScheduleReservationResponse>? = null
        var slots: List<ScheduleSlotResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> calendarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendarId", "calendarId", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // The list fields treat a JSON null and an omitted key alike: both leave the
                // property null, so consumers cannot tell the two cases apart.
                2 -> workHours = nullableListOfWorkHourResponseAdapter.fromJson(reader)
                3 -> reservations = nullableListOfScheduleReservationResponseAdapter.fromJson(reader)
                4 -> slots = nullableListOfScheduleSlotResponseAdapter.fromJson(reader)
                -1 -> {
                    // For keys with no match (index -1), both the name and the value are skipped,
                    // including nested arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ScheduleResponse(
            calendarId = calendarId ?: throw Util.missingProperty("calendarId", "calendarId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            workHours = workHours,
            reservations = reservations,
            slots = slots
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: ScheduleResponse?
    ) {
        // Null input is refused; nullSafe() gives an adapter that writes null instead.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("calendarId")
        stringAdapter.toJson(writer, response.calendarId)
        writer.name("type")
        stringAdapter.toJson(writer, response.type)
        // Each list is written in field order with the same adapter used to read it.
        writer.name("workHours")
        nullableListOfWorkHourResponseAdapter.toJson(writer, response.workHours)
        writer.name("reservations")
        nullableListOfScheduleReservationResponseAdapter.toJson(writer, response.reservations)
        writer.name("slots")
        nullableListOfScheduleSlotResponseAdapter.toJson(writer, response.slots)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduleResponse)"
}
