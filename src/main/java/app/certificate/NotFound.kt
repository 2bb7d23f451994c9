/*
 * Singleton verify result used when no verifier or no match exists.
 */
package app.certificate

object NotFound: VerifyResult()
