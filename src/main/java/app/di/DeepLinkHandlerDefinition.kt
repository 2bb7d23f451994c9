/*
 * Builds the single DeepLinkHandler, which keeps one resolver and the same CompanyListCache that
 * TimeSlotsStore receives.
 */
package app.di

import app.navigation.DeepLinkHandler
import org.koin.core.definition.Definition

val DeepLinkHandlerDefinition: Definition<DeepLinkHandler> = {
    DeepLinkHandler(
        schedulers = get(),
        linkResolver = get(),
        companyListCache = get()
    )
}
