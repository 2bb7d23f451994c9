/*
 * Installs a global RxJava error handler for errors that could not reach a subscriber. It logs
 * undeliverable wrappers by their cause and silently drops I/O and interruption errors.
 * Null-pointer, argument, state and missing-onError errors go to the current thread's uncaught
 * exception handler, and anything else is logged.
 */
package databinding.rx

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import logging.Logger

fun install() {
    RxJavaPlugins.setErrorHandler { handleError(it) }
}

/**
 * The checks run in order, so an UndeliverableException is only logged, even when its cause is a
 * NullPointerException.
 */
private fun handleError(e: Throwable) {
    if (e is UndeliverableException) {
        Logger.error(e.cause, "Undeliverable exception received")
        return
    }
    if (e is IOException || e is SocketException) { // I/O errors are ignored
        return
    }
    if (e is InterruptedException) { // interrupted operation
        return
    }
    if (e is NullPointerException || e is IllegalArgumentException) {
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
        return
    }
    if (e is IllegalStateException) {
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
        return
    }
    if (e is OnErrorNotImplementedException) {
        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
        return
    }
    Logger.error(e, "Uncaught exception received")
}
