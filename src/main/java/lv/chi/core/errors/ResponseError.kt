/*
 * Sealed set of request failures. API errors carry a code and message, network failures wrap their
 * cause, and the rest are singletons.
 */
package lv.chi.core.errors

sealed class ResponseError(message: String) : Exception(message) {
    data class Api(val code: Int, val errorMessage: String) : ResponseError(errorMessage)
    data class Network(val source: Throwable) : ResponseError("")
    data class NetworkTimeout(val source: Throwable) : ResponseError("")
    object Unauthorized : ResponseError("")
    object NoCompany : ResponseError("No such company")
}
