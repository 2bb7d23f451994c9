/*
 * Two-int predicate returning true for any arguments, so every item is picked.
 */
package ui.decoration

internal object AlwaysTruePredicate : (Int, Int) -> Boolean {
    override fun invoke(position: Int, viewType: Int): Boolean {
        return true
    }
}
