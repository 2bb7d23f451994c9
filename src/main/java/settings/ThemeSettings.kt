/*
 * Reads and sets BaseUrlProvider's selfServiceBaseUrl; save passes null instead of a null or blank
 * value, so a field holding only spaces counts as empty.
 */
package settings

import config2.BaseUrlProvider

/**
 * The self-service site address set on the configuration screen (debug builds only).
 */
class ThemeSettings(private val baseUrlProvider: BaseUrlProvider) {
    fun load(): String = baseUrlProvider.selfServiceBaseUrl
    fun save(value: String?) = baseUrlProvider.setSelfServiceBaseUrl(value?.takeIf { it.isNotBlank() })
}
