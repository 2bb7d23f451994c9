package lookup

/**
 * Companion base for enums read from API values: finds the entry for a key, or the default an
 * enum declares for unknown keys (null where it declares none).
 */
open class EnumLookup<K, V : Any>(private val values: Map<K, V>) {

    open fun fallback(): V? = null

    open fun defaultValue(): V? = fallback()

    fun lookup(key: K): V? = values[key] ?: defaultValue()

    fun find(key: K): V? = lookup(key)

    fun from(key: K): V? = lookup(key)

    fun fromLabel(key: K): V? = lookup(key)

    fun fromType(key: K): V? = lookup(key)

    fun fromApiValue(key: K): V? = lookup(key)

    fun fromStatus(key: K): V? = lookup(key)
}
