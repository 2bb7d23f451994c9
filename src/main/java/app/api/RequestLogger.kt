/*
 * Forwards each log call unchanged to the function supplied at construction.
 */
package app.api

class RequestLogger(private val logger: (String, Int, String) -> Unit) {
    fun log(path: String, statusCode: Int, message: String) {
        logger(path, statusCode, message)
    }
}
