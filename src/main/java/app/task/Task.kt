/*
 * Base for named tasks that can be attached to one OkHttp TaskQueue and report their next delay
 * through getDelay.
 */
package app.task

import okhttp3.internal.concurrent.TaskQueue

abstract class Task(val name: String, val isRepeatable: Boolean = true) {
    var queue: TaskQueue? = null
        private set

    var lastRunTime: Long = -1L

    /**
     * Rebinding to the same queue does nothing, and binding to a different queue throws.
     */
    fun initQueue(queue: TaskQueue) {
        if (this.queue === queue) return

        if (this.queue != null) {
            throw IllegalStateException("task is in multiple queues")
        }

        this.queue = queue
    }

    abstract fun getDelay(): Long

    override fun toString() = name
}
