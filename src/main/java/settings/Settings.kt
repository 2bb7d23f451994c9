/*
 * Reads and sets BaseUrlProvider's baseUrl; save passes null instead of a null or blank value.
 */
package settings

import config2.BaseUrlProvider

/**
 * The backend address set on the configuration screen (debug builds only).
 */
class Settings(private val baseUrlProvider: BaseUrlProvider) {
    fun load(): String = baseUrlProvider.baseUrl
    fun save(value: String?) = baseUrlProvider.setBaseUrl(value?.takeIf { it.isNotBlank() })
}
