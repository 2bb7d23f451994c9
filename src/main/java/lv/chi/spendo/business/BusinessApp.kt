/*
 * Runs once per process: it starts Koin with the application context, a map of string properties
 * mostly read from resources, and seven modules. It then makes three more setup calls:
 * data-binding helpers, notification channels and startup tasks. Koin is started before those
 * calls, so its definitions exist when they run.
 */
package lv.chi.spendo.business

import android.app.Application
import app.di.AppModule
import appdata.DataModules
import features.FeatureModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import startup.StartupHelper

class BusinessApp : Application() {
    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@BusinessApp)

            // Koin properties are strings, so boolean resources are stored via toString; the
            // version header literal 1190011 is the same number BusinessPushService uses as its
            // appId.
            properties(mapOf("sp_has_debug" to resources.getBoolean(R.bool.has_debug_console).toString(),
                "sp_base_url" to getString(R.string.base_url),
                "sp_self_service_url" to getString(R.string.self_service_url),
                "sp_header_app" to getString(R.string.header_spendo_app),
                "sp_header_version" to "1190011",
                "sp_header_key" to getString(R.string.header_spendo_key),
                "i_enab" to resources.getBoolean(R.bool.intercom_enable).toString(),
                "i_app" to getString(R.string.intercom_app),
                "i_app_id" to getString(R.string.intercom_id),
                "a_enab" to resources.getBoolean(R.bool.analytics_enabled).toString(),
                "a_pre" to getString(R.string.analytics_prefix),
                "a_mp_enab" to resources.getBoolean(R.bool.mixpanel_enabled).toString(),
                "a_mp_t" to getString(R.string.mixpanel_token),
                "cov_api_key" to getString(R.string.covid_sertifikats_key)))

            modules(listOf(di2.module,
                app.di4.appModule,
                app.di2.AppModules.getModule(),
                di.appModule,
                AppModule,
                FeatureModules.getModule(),
                DataModules.getModule()))
        }

        databinding.rx.install()

        push.createChannels(this)

        StartupHelper.start(this)
    }
}
