/*
 * Moshi adapter that maps LoginResponse to a JSON object holding nested user and token objects. It
 * resolves adapters for MyUserResponse and TokenResponse from the given Moshi at construction.
 * Nested parsing and writing are delegated to those adapters. Reading makes one pass over the
 * names, skips unknown ones, and requires both fields before building the response.
 */
package lv.chi.data.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginResponse>() {
    /**
     * selectName returns 0 for user and 1 for token, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "token")
    private val myUserResponseAdapter: JsonAdapter<MyUserResponse> =
        moshi.adapter(MyUserResponse::class.java, emptySet(), "user")
    private val tokenResponseAdapter: JsonAdapter<TokenResponse> =
        moshi.adapter(TokenResponse::class.java, emptySet(), "token")
    override fun fromJson(reader: JsonReader): LoginResponse {
        reader.beginObject()
        var user: MyUserResponse? = null
        var token: TokenResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null for either field fails at once with unexpectedNull, naming the
                // JSON key.
                0 -> user = myUserResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                1 -> token = tokenResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
            }
        }
        reader.endObject()
        // A field absent from the object fails with missingProperty, but only after the whole
        // object has been consumed.
        return LoginResponse(
            user = user ?: throw Util.missingProperty("user", "user", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Writes user first and then token, each through its nested adapter.
     */
    override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        myUserResponseAdapter.toJson(writer, value_.user)
        writer.name("token")
        tokenResponseAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
    }
}
