/*
 * Common sealed base for every certificate verification outcome.
 */
package app.certificate

sealed class 
VerifyResult
