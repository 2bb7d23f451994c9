/*
 * Adds an Accept-Language header with the current locale's language code, such as en, to each
 * request before it proceeds.
 */
package app.api

import app.locale.LocaleManager
import okhttp3.Interceptor
import okhttp3.Response

class LocaleInterceptor(private val localeProvider: LocaleManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val locale = localeProvider.currentLocale
        val newRequest = chain.request().newBuilder()
            .addHeader("Accept-Language", locale.language)
            .build()
        return chain.proceed(newRequest)
    }

}
