package app.di

import api.ApiService
import app.certificate.CertificateSdk
import app.time.Clock
import com.drarotor.verify.store.db.CertificatesDB
import config2.BaseUrlProvider
import grammar.Grammar
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import preferences.VerifyStorePreferences
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import store.Store

/**
 * Single, so the scanner screens share one verifier store, its database and its cached verifier.
 * The verifier backend is reached at the app's base URL, with the verifier key from the Koin
 * property cov_api_key.
 */
val CertificateSdkDefinition: Definition<CertificateSdk> = {
    val apiKey = getProperty<String>("cov_api_key")
    val prefs = VerifyStorePreferences(androidContext())
    val api = Retrofit.Builder()
        .baseUrl(get<BaseUrlProvider>().baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .client(app.di3.createClientBuilder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("X-Api-Key", apiKey).build()) }
            .build())
        .build().create(ApiService::class.java)
    CertificateSdk.create(Store(api, CertificatesDB.create(androidContext(), prefs), prefs, get<Clock>(), Grammar()))
}
