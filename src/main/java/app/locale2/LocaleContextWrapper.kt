/*
 * Produces a Context whose resources use the locale reported by the LocaleManager, and also sets
 * that locale as the JVM default. On API 25 and up it builds a new configuration context; below
 * that it changes the existing resources' configuration in place and returns the same context.
 */
package app.locale2

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.locale.LocaleManager
import java.util.Locale

class LocaleContextWrapper(private val localeProvider: LocaleManager) {

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createLocalizedContext(context: Context, locale: Locale): Context {
        // Copies the current configuration so the source context's resources stay unchanged.
        val config = android.content.res.Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val res = context.resources
        val config = res.configuration

        config.locale = locale
        res.updateConfiguration(config, res.displayMetrics)

        return context
    }

    fun wrapContext(context: Context): Context = localeProvider.currentLocale.let {
        Locale.setDefault(it)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createLocalizedContext(context, it)
        } else {
            updateResourcesLocale(context, it)
        }
    }

    fun refreshConfiguration(context: Context, configuration: Configuration?) {
        if (configuration != null) {
            val uiMode = configuration.uiMode
            configuration.setTo(context.resources.configuration)
            // Puts back the incoming uiMode, which setTo had replaced with the context's value.
            configuration.uiMode = uiMode
        }
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1) {
            context.resources
        }
    }
}
