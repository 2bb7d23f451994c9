/*
 * Builds the app's HTTP stack: a 10 MiB disk cache in the app cache directory, OkHttp clients with
 * 30-second timeouts, and a Retrofit API client. provideApi puts header signing, locale, logging
 * and error-logging interceptors on a fresh builder that reuses the given cache. Responses are
 * parsed with Moshi into RxJava 2 types. Both client factories take the Cache from their caller,
 * so one instance can back both clients.
 */
package app.di3

import android.content.Context
import app.api.LocaleInterceptor
import app.api.LoggingInterceptor
import app.api.RequestLogger
import app.api.RequestSigner
import app.api.ChiApiService as SpendoApi
import qm.SignedHeaderInterceptor as SpendoHeaderInterceptor
import app.locale.LocaleManager
import config2.BaseUrlProvider
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

fun provideHttpCache(context: Context): Cache {
    val cacheSize = 10 * 1024 * 1024 // 10 MiB
    return Cache(File(context.cacheDir, "spendo_http_cache"), cacheSize.toLong())
}

/**
 * Plain client with only the logging interceptor, so its requests get no signed or locale headers,
 * though it shares the cache.
 */
fun provideOkHttpClient(cache: Cache): OkHttpClient {
    return createClientBuilder().cache(cache).addInterceptor(createLoggingInterceptor()).build()
}

// Applies a 30 second value to each of the three timeouts of the builder
fun createClientBuilder(): OkHttpClient.Builder {
    return OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
}


/**
 * headerApp, appVersion and signer go only to the header interceptor, and apiErrorProxy goes only
 * to the error-logging interceptor.
 */
fun provideApi(
    cache: Cache,
    localeProvider: LocaleManager,
    apiErrorProxy: RequestLogger,
    configurationStore: BaseUrlProvider,
    headerApp: String,
    appVersion: Int,
    signer: RequestSigner
): SpendoApi {
    // Interceptors run in the order they are added, so both logging interceptors see each request
    // after the signed and locale headers are set. createAsync enqueues calls on OkHttp's
    // dispatcher instead of blocking the subscribing thread.
    return Retrofit.Builder()
        .baseUrl(configurationStore.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
        .client(createClientBuilder().cache(cache)
            .addInterceptor(SpendoHeaderInterceptor(headerApp, appVersion, signer))
            .addInterceptor(LocaleInterceptor(localeProvider))
            .addInterceptor(createLoggingInterceptor())
            .addInterceptor(LoggingInterceptor(apiErrorProxy))
            .build())
        .build().create(SpendoApi::class.java)
}

/**
 * With level NONE this interceptor logs nothing, and raising the level here changes both clients.
 */
private fun createLoggingInterceptor() = HttpLoggingInterceptor().apply {
    this.setLevel(HttpLoggingInterceptor.Level.NONE)
}
