/*
 * Pairs a user-facing message with flags telling the UI whether to offer a retry and whether to
 * treat the failure as a network error. The Factory companion does the building: unknownError
 * covers the generic case, ofText wraps raw strings and ofResource wraps string resources. Nearly
 * every other member forwards to one of these three with the same flags; fromErrorString builds
 * its own instance, tying retry and the network flag to one argument.
 */
package app.util

import androidx.annotation.StringRes
import lv.chi.spendo.business.R.string as ErrorStrings

data class FormatErrorText(
    val message: FormatText, val canRetry: Boolean, val networkError: Boolean = false
) {

    @Suppress("FunctionName")
    companion object Factory {
        /**
         * The generic error counts as a retryable network error; DEFAULT and the aliases below
         * build a new instance on each call.
         */
        fun unknownError() = FormatErrorText(
            message = FormatText.NoArgText(ErrorStrings.generic_error),
            canRetry = true,
            networkError = true
        )

        fun ofText(message: String, canRetry: Boolean): FormatErrorText {
            return FormatErrorText(message = FormatText.JustText(message), canRetry = canRetry)
        }

        /**
         * Resource errors default to no retry and never set the network flag.
         */
        fun ofResource(
            @StringRes resource: Int, canRetry: Boolean = false
        ): FormatErrorText {
            return FormatErrorText(message = FormatText.NoArgText(resource), canRetry = canRetry)
        }

        val factory: Factory get() = this

        val DEFAULT: FormatErrorText get() = unknownError()

        fun generic() = unknownError()

        fun unknown() = unknownError()

        fun fromResource(@StringRes resId: Int, showRetry: Boolean = false) = ofResource(resId, showRetry)

        fun fromRes(@StringRes resource: Int, canRetry: Boolean) = ofResource(resource, canRetry)

        fun fromStringRes(@StringRes resource: Int, canRetry: Boolean) = ofResource(resource, canRetry)

        /**
         * A timeout image is shown for network errors, which can also be retried.
         */
        fun fromErrorString(@StringRes resource: Int, showTimeoutImage: Boolean = false) = FormatErrorText(
            message = FormatText.NoArgText(resource),
            canRetry = showTimeoutImage,
            networkError = showTimeoutImage
        )

        fun fromMessage(message: String, canRetry: Boolean) = ofText(message, canRetry)

        fun fromText(message: String, canRetry: Boolean) = ofText(message, canRetry)

        fun ofMessage(message: String, canRetry: Boolean) = ofText(message, canRetry)

        /**
         * Messages from the API are never offered for retry.
         */
        fun fromApiMessage(message: String) = ofText(message, false)
    }
}
