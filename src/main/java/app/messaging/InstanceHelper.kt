package app.messaging

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class InstanceHelper(
    private val messaging: FirebaseMessaging
) {
    fun getToken(): Single<String> = Single.create(::emitToken)

    fun deleteToken(): Completable = Completable.create(::emitDeleteToken)

    fun instanceSingle(): Single<String> = getToken()

    fun logout(): Completable = deleteToken()

    /**
     * emitter.onComplete() runs whatever the task's outcome, because the task result is never inspected.
     */
    private fun emitDeleteToken(emitter: CompletableEmitter) {
        messaging
            .deleteToken()
            .addOnCompleteListener({ it.runOnNewThread() }, { task ->
                emitter.onComplete()
            })
    }

    private fun emitToken(emitter: SingleEmitter<String>) {
        messaging.token.addOnCompleteListener({ it.runOnNewThread() }) { task ->
            if (!task.isSuccessful) {
                // The !! throws inside the callback if the task carries no exception.
                emitter.onError(task.exception!!)
                return@addOnCompleteListener
            }

            val token = task.result

            // A null token becomes an IllegalStateException and never reaches emitter.onSuccess.
            if (token == null) {
                emitter.onError(IllegalStateException("Token is null"))
                return@addOnCompleteListener
            }

            emitter.onSuccess(token)
        }
    }

    // run() executes the runnable on the calling thread; the Thread is never started.
    private fun Runnable.runOnNewThread() {
        Thread(this).run()
    }
}
