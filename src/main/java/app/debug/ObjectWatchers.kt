/*
 * Keeps weak references with their descriptions. Both methods are synchronized and first drop
 * entries whose object was collected, so the returned list names only objects still reachable.
 */
package app.debug

import java.lang.ref.WeakReference

/**
 * Debug leak watcher: objects handed over when they should be gone are kept weakly, and those still
 * reachable can be listed.
 */
object ObjectWatchers {

    val watcher = ObjectWatcher()

    class ObjectWatcher {
        private val watched = mutableListOf<Pair<WeakReference<Any>, String>>()

        @Synchronized
        fun watch(watchedObject: Any, description: String) {
            watched.removeAll { it.first.get() == null }
            // The same object watched twice is listed twice.
            watched.add(WeakReference(watchedObject) to description)
        }

        @Synchronized
        fun retainedObjects(): List<String> {
            watched.removeAll { it.first.get() == null }
            return watched.map { it.second }
        }
    }
}
