/*
 * Converts ReservationPaymentSecretResponse to and from a JSON object with one required string
 * field, secret. fromJson walks the object's names, keeps the secret and skips any other name
 * along with its value, then builds the response. toJson writes that single field back.
 */
package lv.chi.data.model.reservation

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReservationPaymentSecretResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ReservationPaymentSecretResponse>() {
    /**
     * selectName returns 0 for "secret", which is the branch that stores the value in fromJson;
     * any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secret")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "secret")

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ReservationPaymentSecretResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): ReservationPaymentSecretResponse {
        var secret: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for secret is rejected at once, so it is reported differently
                    // from a field that never appears.
                    secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret", "secret",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object has been consumed; if secret never appeared, as in
        // an empty object, reading fails here.
        return ReservationPaymentSecretResponse(
                secret = secret ?: throw Util.missingProperty("secret", "secret", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, response: ReservationPaymentSecretResponse?) {
        // Callers that need null support must wrap this adapter with nullSafe(), which handles
        // null before this method is reached.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("secret")
        stringAdapter.toJson(writer, response.secret)
        writer.endObject()
    }
}
