/*
 * Plain exception with an optional message, signalling an unsupported version.
 */
package lv.chi.core.errors

class VersionNotSupportedError(message: String? = null) : Exception(message)
