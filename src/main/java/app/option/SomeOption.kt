/*
 * Non-empty Option case: both getters return the held non-null value, and equality and hashing use
 * only it.
 */
package app.option

data class SomeOption<T : Any>(val value: T) : Option<T>() {

    override fun getOrNull(): T = value

    override fun getOrThrow(): T = value

    override fun toString(): String = "Some($value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SomeOption<*>) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int = value.hashCode()
}
