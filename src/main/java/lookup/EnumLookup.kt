/*
 * Maps API keys to values, and every named lookup delegates to lookup.
 */
package lookup

/**
 * Companion base for enums read from API values: finds the entry for a key, or the default an
 * enum declares for unknown keys. An enum without a default declares its value type nullable and
 * gets null for unknown keys.
 */
open class EnumLookup<K, V>(private val values: Map<K, V & Any>) {

    open fun fallback(): V? = null

    open fun defaultValue(): V? = fallback()

    /**
     * The map's values are non-null, so a null from it means the key is unknown. In that case
     * defaultValue decides, and it returns fallback unless overridden.
     */
    @Suppress("UNCHECKED_CAST")
    fun lookup(key: K): V = (values[key] ?: defaultValue()) as V

    fun find(key: K): V = lookup(key)

    fun from(key: K): V = lookup(key)

    fun fromLabel(key: K): V = lookup(key)

    fun fromType(key: K): V = lookup(key)

    fun fromApiValue(key: K): V = lookup(key)

    fun fromStatus(key: K): V = lookup(key)
}
