package app.util

import androidx.annotation.StringRes
import app.resources.ErrorStrings

data class FormatErrorText(
    val message: FormatText, val canRetry: Boolean, val networkError: Boolean = false
) {

    @Suppress("FunctionName")
    companion object Factory {
        /**
         * Flags the error as both retryable and network-related, unlike the other factories.
         */
        fun unknownError() = FormatErrorText(
            message = FormatText.NoArg(ErrorStrings.generic_error),
            canRetry = true,
            networkError = true
        )

        fun ofText(message: String, canRetry: Boolean): FormatErrorText {
            return FormatErrorText(message = FormatText.Just(message), canRetry = canRetry)
        }

        /**
         * Resource-backed errors default to not retryable; network error is always false here.
         */
        fun ofResource(
            @StringRes resource: Int, canRetry: Boolean = false
        ): FormatErrorText {
            return FormatErrorText(message = FormatText.NoArg(resource), canRetry = canRetry)
        }
    }
}
