/*
 * Forwards every call to Timber, so nothing is written until a tree is planted. The names are
 * aliases for four levels: d and debug log at debug; info, log and logMessage at info; warn at
 * warning; and e, error, logError and logException at error.
 */
package logging

import timber.log.Timber

/**
 * The app's log, written through Timber.
 */
object Logger {

    fun d(message: String) = Timber.d(message)

    fun d(t: Throwable?, message: String) = Timber.d(t, message)

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun log(message: String) = Timber.i(message)

    fun logMessage(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun e(message: String) = Timber.e(message)

    fun e(t: Throwable?, message: String) = Timber.e(t, message)

    fun error(t: Throwable?, message: String? = null) = Timber.e(t, message)

    fun logError(t: Throwable?, message: String) = Timber.e(t, message)

    fun logException(t: Throwable?, message: String) = Timber.e(t, message)
}
