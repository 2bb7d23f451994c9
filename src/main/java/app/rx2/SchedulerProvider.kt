/*
 * Declares three scheduler getters to implement; every other member is an alias that delegates to
 * one of them.
 */
package app.rx2

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun mainThread2(): Scheduler
    fun io2(): Scheduler
    fun computation2(): Scheduler

    fun io(): Scheduler = io2()
    val io: Scheduler get() = io2()
    fun main(): Scheduler = mainThread2()
    fun mainThread(): Scheduler = mainThread2()
    fun computation(): Scheduler = computation2()
}
