/*
 * Passes every response on unchanged and reports to RequestLogger the path, code and message of
 * any response that is neither successful nor a redirect.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(private val logger: RequestLogger) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        if (!response.isSuccessful && !response.isRedirect) {
            logger.log(request.url.encodedPath, response.code, response.message)
        }

        return response
    }

}
