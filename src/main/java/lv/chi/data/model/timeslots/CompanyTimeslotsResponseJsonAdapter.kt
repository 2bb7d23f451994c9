/*
 * Converts CompanyTimeslotsResponse to and from JSON with Moshi, passing the closed object and the
 * calendars list to adapters obtained once from the Moshi instance at construction. fromJson
 * matches each key against the options table, keeps each value in a local, skips unknown keys and
 * then builds the response, while toJson writes both keys in a fixed order.
 */
package lv.chi.data.model.timeslots

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CompanyTimeslotsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompanyTimeslotsResponse>() {
    /**
     * The position of each name is the when branch number in fromJson, so closed is 0 and
     * calendars is 1; reordering this list without the branches swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("closed", "calendars")

    private val nullableCompanyClosedResponseAdapter: JsonAdapter<CompanyClosedResponse?> =
            moshi.adapter(CompanyClosedResponse::class.java, emptySet(), "closed")

    private val listOfCalendarServiceTimeslotsResponseAdapter:
            JsonAdapter<List<CalendarServiceTimeslotsResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CalendarServiceTimeslotsResponse::class.java), emptySet(), "calendars")

    override fun toString(): String {
        // 46 is the exact length: 21 characters for the prefix, 24 for the class name and 1 for
        // the parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("CompanyTimeslotsResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CompanyTimeslotsResponse {
        var closed: CompanyClosedResponse? = null
        var calendars: List<CalendarServiceTimeslotsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> closed = nullableCompanyClosedResponseAdapter.fromJson(reader)
                // calendars is required: an explicit JSON null throws here, while an absent key is
                // only caught after the loop by missingProperty.
                1 -> calendars = listOfCalendarServiceTimeslotsResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("calendars", "calendars", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CompanyTimeslotsResponse(
                closed = closed,
                calendars = calendars ?: throw Util.missingProperty("calendars", "calendars", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompanyTimeslotsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("closed")
        nullableCompanyClosedResponseAdapter.toJson(writer, value_.closed)
        writer.name("calendars")
        listOfCalendarServiceTimeslotsResponseAdapter.toJson(writer, value_.calendars)
        writer.endObject()
    }
}
