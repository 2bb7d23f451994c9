/*
 * Outcomes of a data refresh: refreshed, unchanged, or a fatal error that carries the exception.
 */
package app.certificate

sealed class RefreshResult {
    object Refreshed : RefreshResult()
    object Unchanged : RefreshResult()
    /**
     * Equality compares the wrapped Throwable with its own equals. Most exceptions keep the
     * identity check they inherit, so two wrappers usually count as equal only when they hold the
     * same exception instance.
     */
    class FatalError(val e: Throwable) : RefreshResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FatalError) return false
            if (e != other.e) return false
            return true
        }

        override fun hashCode(): Int {
            return e.hashCode()
        }

        override fun toString(): String {
            return "FatalError(e=$e)"
        }
    }
}
