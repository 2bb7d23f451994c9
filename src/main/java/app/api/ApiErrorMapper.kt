package app.api

import io.reactivex.Completable
import io.reactivex.Single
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

private fun toCompletableError(error: Throwable): Completable =
    Completable.error(toResponseError(error))

private fun <T> toSingleError(error: Throwable): Single<T> =
    Single.error(toResponseError(error))

/**
 * Replaces any error in the chain with the mapped ResponseError, so subscribers only see the types
 * built by toResponseError.
 */
val Completable.mapCompletableErrors: Completable
    get() = onErrorResumeNext { e -> toCompletableError(e) }

/**
 * Same mapping as mapCompletableErrors, keeping the element type T of the single.
 */
fun <T> Single<T>.mapSingleErrors(): Single<T> = onErrorResumeNext { e -> toSingleError<T>(e) }

fun Completable.mapCompletableApiError(): Completable = mapCompletableErrors
