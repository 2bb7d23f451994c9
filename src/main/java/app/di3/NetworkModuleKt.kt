package app.di3

import android.content.Context
import app.api.LocaleInterceptor
import app.api.LoggingInterceptor
import app.api.RequestLogger
import app.api.RequestSigner
import app.api.SpendoApi
import app.api.SpendoHeaderInterceptor
import app.locale.LocaleManager
import config2.BaseUrlProvider
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

fun provideHttpCache(context: Context): Cache {
    // 10 * 1024 * 1024 = 10,485,760 bytes of disk space for responses.
    val cacheSize = 10 * 1024 * 1024 // 10 MiB
    return Cache(File(context.cacheDir, "spendo_http_cache"), cacheSize.toLong())
}

fun provideOkHttpClient(cache: Cache): OkHttpClient {
    // The logging level is NONE, so this interceptor writes nothing until the level is changed.
    return createClientBuilder().cache(cache).b(createLoggingInterceptor()).build()
}

// Applies a 30 second value to each of the three timeouts of the builder
fun createClientBuilder(): OkHttpClient.Builder {
    return OkHttpClient.Builder().e(30L, TimeUnit.SECONDS)
        .N(30L, TimeUnit.SECONDS)
        .L(30L, TimeUnit.SECONDS)
}


fun provideApi(
    cache: Cache,
    localeProvider: LocaleManager,
    apiErrorProxy: RequestLogger,
    configurationStore: BaseUrlProvider,
    headerApp: String,
    appVersion: Int,
    signer: RequestSigner
): SpendoApi {
    // Each call builds a fresh client that shares only the cache passed in, not connections or
    // dispatchers.
    return Retrofit.Builder()
        .baseUrl(configurationStore.getBaseUrl())
        .addConverterFactory(sw.a_2.f())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
        .g(createClientBuilder().cache(cache)
            .b(SpendoHeaderInterceptor(headerApp, appVersion, signer))
            .b(LocaleInterceptor(localeProvider))
            .b(createLoggingInterceptor())
            .b(LoggingInterceptor(apiErrorProxy))
            .build())
        .build().create(SpendoApi::class.java)
}

private fun createLoggingInterceptor() = HttpLoggingInterceptor().apply {
    this.b(HttpLoggingInterceptor.Level.NONE)
}
