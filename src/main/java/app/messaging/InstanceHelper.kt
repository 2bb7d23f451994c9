package app.messaging

import com.google.firebase.messaging.FirebaseMessaging
import ef.b_2
import ef.c_2
import ef.s_2
import ef.t_2

internal class InstanceHelper(
    private val messaging: FirebaseMessaging
) {
    fun getToken(): s_2<String> = s_2.c(::emitToken)

    fun deleteToken(): b_2 = b_2.i(::emitDeleteToken)

    /**
     * emitter.c() runs whatever the task's outcome, because the task result is never inspected.
     */
    private fun emitDeleteToken(emitter: c_2) {
        messaging
            .d()
            .c({ it.runOnNewThread() }, { task ->
                emitter.c()
            })
    }

    private fun emitToken(emitter: t_2<String>) {
        messaging.i().c({ it.runOnNewThread() }) { task ->
            if (!task.n()) {
                // The !! throws inside the callback if the task carries no exception.
                emitter.a(task.i()!!)
                return@c
            }

            val token = task.j()

            // A null token becomes an IllegalStateException and never reaches emitter.b.
            if (token == null) {
                emitter.a(IllegalStateException("Token is null"))
                return@c
            }

            emitter.b(token)
        }
    }

    // run() executes the runnable on the calling thread; the Thread is never started.
    private fun Runnable.runOnNewThread() {
        Thread(this).run()
    }
}
