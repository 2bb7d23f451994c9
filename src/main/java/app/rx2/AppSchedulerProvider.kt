/*
 * Supplies the production RxJava schedulers: the Android main thread, the shared io pool and the
 * computation pool.
 */
package app.rx2

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AppSchedulerProvider : SchedulerProvider {
    override fun mainThread2(): Scheduler = AndroidSchedulers.mainThread()
    override fun io2(): Scheduler = Schedulers.io()
    override fun computation2(): Scheduler = Schedulers.computation()
}
