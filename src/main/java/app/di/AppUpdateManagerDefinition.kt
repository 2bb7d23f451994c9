/*
 * Builds AppUpdateManager with androidContext(), which fails unless Koin was started with an
 * Android context.
 */
package app.di

import app.ui2.AppUpdateManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val AppUpdateManagerDefinition: Definition<AppUpdateManager> = {
    AppUpdateManager(
        context = androidContext()
    )
}
