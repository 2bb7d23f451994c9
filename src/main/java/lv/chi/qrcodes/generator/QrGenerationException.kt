/*
 * Unchecked exception with no message or cause, for QR generation failures.
 */
package lv.chi.qrcodes.generator

class QrGenerationException : RuntimeException()
