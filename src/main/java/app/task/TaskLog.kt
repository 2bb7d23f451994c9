/*
 * Formats task durations and writes task state lines to the TaskRunner logger at FINE level.
 */
package app.task

import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

fun logTask(task: Task, queue: TaskQueue, state: String) {
    writeLog(task, queue, state)
}


/**
 * The delay is in nanoseconds and is rounded half away from zero into s, ms or µs, then
 * right-aligned to six characters. For example, 1,500,000 becomes (1,500,000+500,000)/1,000,000 =
 * 2, which gives "  2 ms".
 */
fun formatDuration(delay: Long): String {
    val d: String =
        if (delay <= -999500000) ((delay - 500000000L) / 1000000000L).toString() + " s "
        else if (delay <= -999500) ((delay - 500000L) / 1000000L).toString() + " ms"
        else if (delay <= 0) ((delay - 500L) / 1000L).toString() + " µs"
        else if (delay < 999500) ((delay + 500L) / 1000L).toString() + " µs"
        else if (delay < 999500000) ((delay + 500000L) / 1000000L).toString() + " ms"
        else ((delay + 500000000L) / 1000000000L).toString() + " s "

    return String.format("%6s", d)
}

private fun writeLog(task: Task, queue: TaskQueue, state: String) {
    TaskRunner.logger.fine("$queue ${String.format("%-22s", state)}: ${task.name}")
}
