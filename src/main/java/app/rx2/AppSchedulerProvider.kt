package app.rx2

import ef.Scheduler
import eg.Schedulers
import gf.AndroidSchedulers

/**
 * Production provider: main thread for UI, shared io and computation pools.
 */
class AppSchedulerProvider : SchedulerProvider {
    override fun mainThread2(): Scheduler = AndroidSchedulers.mainThread()
    override fun io2(): Scheduler = Schedulers.io()
    override fun computation2(): Scheduler = Schedulers.computation()
}
