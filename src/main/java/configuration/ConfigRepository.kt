/*
 * Exposes two settings that are read from the base URL provider on every access; nothing is cached
 * here.
 */
package configuration

import config2.BaseUrlProvider

/**
 * Where the app's settings come from: the build's values, overridable in debug builds.
 */
class ConfigRepository(private val baseUrlProvider: BaseUrlProvider) {
    val isDebugEnabled: Boolean get() = baseUrlProvider.isDebugEnabled
    val selfServiceUrl: String get() = baseUrlProvider.selfServiceBaseUrl
}
