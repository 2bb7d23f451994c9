/*
 * Singleton verify result that carries no data, marking a pending state.
 */
package app.certificate

object Pending : VerifyResult()
