/*
 * Both checks return the same debug flag, so they always agree.
 */
package configuration

/**
 * The configuration screen and the extra options are offered only in debug builds.
 */
class FeatureConfig(private val configStore: ConfigStore) {
    fun isConfigEnabled(): Boolean = configStore.isDebugEnabled
    fun isEnabled(): Boolean = configStore.isDebugEnabled
}
