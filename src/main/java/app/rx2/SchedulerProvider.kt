package app.rx2

import ef.Scheduler

/**
 * Abstracts the schedulers so callers can substitute them, for example in tests.
 */
interface SchedulerProvider {
    fun mainThread2(): Scheduler
    fun io2(): Scheduler
    fun computation2(): Scheduler
}
