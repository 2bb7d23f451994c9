package app.api

import ef.b_2
import ef.s_2
import lv.chi.core.errors.ResponseError
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.net.SocketTimeoutException

private fun toResponseError(error: Throwable): ResponseError {
    return when (error) {
        // We got an actual response from the server
        is HttpException -> {
            when (error.code()) {
                // A 401 skips body parsing and always maps to Unauthorized, whatever the server
                // sent.
                401 -> ResponseError.Unauthorized

                else -> {
                    // Reading the error body consumes it, so it can be read only once per
                    // response.
                    try {
                        // Try to get a more descriptive error
                        val jsonString = error.response()?.errorBody()?.string()
                        // A blank or missing "message" field falls back to the HTTP status
                        // message, and malformed JSON lands in the catch below.
                        val message = jsonString?.let {
                            JSONObject(it).optString("message").takeUnless(String?::isNullOrBlank)
                        } ?: error.message()
                        ResponseError.Api(error.code(), message)
                    } catch (t: Exception) {
                        // If we're not able to parse the error correctly, fall back to the HTTP status message
                        Timber.d(t, "Error while parsing network error responses")
                        ResponseError.Api(error.code(), error.message())
                    }

                }
            }
        }
        // No response from the server
        // Request timeout occured
        is SocketTimeoutException -> ResponseError.NetworkTimeout(error)

        // Network error, but not a request timeout
        else -> ResponseError.Network(error)
    }
}

private fun toCompletableError(error: Throwable): b_2 =
    b_2.l(toResponseError(error))

private fun <T> toSingleError(error: Throwable): s_2<T> =
    s_2.g(toResponseError(error))

/**
 * Replaces any error in the chain with the mapped ResponseError, so subscribers only see the types
 * built by toResponseError.
 */
val b_2.mapCompletableErrors: b_2
    get() = q { e -> toCompletableError(e) }

/**
 * Same mapping as mapCompletableErrors, keeping the element type T of the single.
 */
fun <T> s_2<T>.mapSingleErrors(): s_2<T> = r { e -> toSingleError<T>(e) }
