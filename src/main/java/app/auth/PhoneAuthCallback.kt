/*
 * Listener with three hooks for when a phone auth run starts, completes or is cancelled.
 */
package app.auth

interface PhoneAuthCallback {

    fun onStarted()

    fun onCompleted()

    fun onCancelled()
}
