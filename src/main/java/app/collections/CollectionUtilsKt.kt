/*
 * Collection helpers: a null-tolerant union that keeps insertion order and drops duplicates, and a
 * filter that strips null and empty scopes.
 */
package app.collections

import java.util.LinkedHashSet
import kotlin.reflect.jvm.internal.impl.utils.b_2
import scopes.Scope

/**
 * If the receiver is already a LinkedHashSet, it is changed in place. Otherwise it is copied, so
 * listOf(1, 2) union listOf(2, 3) gives {1, 2, 3}. An empty argument returns the receiver
 * unchanged, even when it is null.
 */
inline fun <T> Collection<T>?.union(collection: Collection<T>): Collection<T>? {
    val first = this@union
    if (collection.isEmpty()) return first
    if (first == null) return collection

    return if (first is LinkedHashSet<T>) {
        first.apply { addAll(collection) }
    } else {
        LinkedHashSet<T>(first).apply { addAll(collection) }
    }
}

/**
 * Skips null and Scope.Empty entries and adds the rest, in order, to a new b_2.
 */
fun collectScopes(scopes: Iterable<Scope?>): b_2<Scope> {
    return scopes.mapNotNullTo(b_2()) { if (it == Scope.Empty) null else it }
}
