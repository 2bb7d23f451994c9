/*
 * Passes the repository's two settings through, reading them again on each access.
 */
package configuration

/**
 * The settings the web session and the feature flags read.
 */
class ConfigStore(private val repository: ConfigRepository) {
    val selfServiceUrl: String get() = repository.selfServiceUrl
    val isDebugEnabled: Boolean get() = repository.isDebugEnabled
}
