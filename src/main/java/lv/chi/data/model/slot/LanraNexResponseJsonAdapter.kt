/*
 * Converts LanraNexResponse to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson accepts the keys in any order and maps each one to a local by its index in options.
 * Values are decoded through three adapters shared by type: one for required strings, one for the
 * two nullable timestamps and one for the two counts. After the object closes, every required
 * local is checked and the primary constructor is called with named arguments. No default-value
 * path exists, so a missing key other than cancelledAt or finishedAt fails the decode. toJson
 * writes the eleven properties in options order.
 */
package lv.chi.data.model.slot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LanraNexResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LanraNexResponse>() {

    /**
     * Indices 0 to 10 here must line up with the when branches in fromJson. Reordering one without
     * the other would assign values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "deepLink",
        "startDate",
        "endDate",
        "timeZone",
        "cancelledAt",
        "finishedAt",
        "spotsCount",
        "spotsTaken",
        "serviceTitle",
        "calendarTitle"
    )

    /**
     * This adapter serves all seven required string fields, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Serves only cancelledAt and finishedAt, the two fields that may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cancelledAt")
    /**
     * Serves spotsCount and spotsTaken. A JSON null for either is turned into an error by the
     * caller.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "spotsCount")

    override fun fromJson(reader: JsonReader): LanraNexResponse {
        reader.beginObject()

        // Every local starts null, so after the loop null means the key was never seen. The two
        // counts are boxed Int? for the same reason.
        var id: String? = null
        var deepLink: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var timeZone: String? = null
        var cancelledAt: String? = null
        var finishedAt: String? = null
        var spotsCount: Int? = null
        var spotsTaken: Int? = null
        var serviceTitle: String? = null
        var calendarTitle: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value. An explicit JSON null here
                    // fails with unexpectedNull before the object is finished.
                    id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("deepLink", "deepLink", reader)
                }

                2 -> {
                    startDate = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("startDate", "startDate", reader)
                }

                3 -> {
                    endDate = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("endDate", "endDate", reader)
                }

                4 -> {
                    timeZone = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("timeZone", "timeZone", reader)
                }

                // No check follows these two branches, so a JSON null and a missing key both leave
                // the field null.
                5 -> cancelledAt = nullableStringAdapter.fromJson(reader)
                6 -> finishedAt = nullableStringAdapter.fromJson(reader)
                7 -> {
                    spotsCount = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("spotsCount", "spotsCount", reader)
                }

                8 -> {
                    spotsTaken = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("spotsTaken", "spotsTaken", reader)
                }

                9 -> {
                    serviceTitle = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("serviceTitle", "serviceTitle", reader)
                }

                10 -> {
                    calendarTitle = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("calendarTitle", "calendarTitle", reader)
                }

                -1 -> {
                    // Keys outside options are skipped along with their full value, so extra
                    // fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: an object with every key except finishedAt builds normally with finishedAt
        // null, while one missing spotsTaken throws missingProperty naming spotsTaken. The checks
        // run in argument order, so when several keys are absent, the error names the earliest one
        // in this list.
        return LanraNexResponse(
            id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
            deepLink = deepLink ?: throw com.squareup.moshi.internal.Util.missingProperty("deepLink", "deepLink", reader),
            startDate = startDate ?: throw com.squareup.moshi.internal.Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw com.squareup.moshi.internal.Util.missingProperty("endDate", "endDate", reader),
            timeZone = timeZone ?: throw com.squareup.moshi.internal.Util.missingProperty("timeZone", "timeZone", reader),
            cancelledAt = cancelledAt,
            finishedAt = finishedAt,
            spotsCount = spotsCount ?: throw com.squareup.moshi.internal.Util.missingProperty("spotsCount", "spotsCount", reader),
            spotsTaken = spotsTaken ?: throw com.squareup.moshi.internal.Util.missingProperty("spotsTaken", "spotsTaken", reader),
            serviceTitle = serviceTitle ?: throw com.squareup.moshi.internal.Util.missingProperty("serviceTitle", "serviceTitle", reader),
            calendarTitle = calendarTitle ?: throw com.squareup.moshi.internal.Util.missingProperty("calendarTitle", "calendarTitle", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LanraNexResponse?) {
        // A null value is refused. Wrap the adapter with nullSafe to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("deepLink")
        stringAdapter.toJson(writer, value.deepLink)

        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)

        writer.name("endDate")
        stringAdapter.toJson(writer, value.endDate)

        writer.name("timeZone")
        stringAdapter.toJson(writer, value.timeZone)

        // cancelledAt and finishedAt are passed on as null when unset, unlike the required fields
        // above.
        writer.name("cancelledAt")
        nullableStringAdapter.toJson(writer, value.cancelledAt)

        writer.name("finishedAt")
        nullableStringAdapter.toJson(writer, value.finishedAt)

        // The counts go through intAdapter, so they are written as JSON numbers.
        writer.name("spotsCount")
        intAdapter.toJson(writer, value.spotsCount)

        writer.name("spotsTaken")
        intAdapter.toJson(writer, value.spotsTaken)

        writer.name("serviceTitle")
        stringAdapter.toJson(writer, value.serviceTitle)

        writer.name("calendarTitle")
        stringAdapter.toJson(writer, value.calendarTitle)

        writer.endObject()
    }

    /**
     * The 41 passed to buildString is only a starting capacity. The text comes out the same
     * whatever its length.
     */
    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("LanraNexResponse").append(')')
        }
    }
}
