/*
 * Resolves from the global Koin container, so Koin must be started before start is called.
 * IntercomService is fetched only so that it gets created, and DateConvertersInitializer receives
 * two dependencies resolved by type.
 */
package startup

import android.app.Application
import app.format.DateConvertersInitializer
import intercom.IntercomService
import org.koin.core.context.GlobalContext

/**
 * Start-up steps that need the Koin graph: Intercom must be initialised from Application.onCreate,
 * and the date formatters are warmed up for the current locale.
 */
object StartupHelper {
    fun start(app: Application) {
        val koin = GlobalContext.get()
        koin.get<IntercomService>()
        DateConvertersInitializer(koin.get(), koin.get())
    }
}
