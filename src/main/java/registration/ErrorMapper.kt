/*
 * Turns any failure from the registration call into an Error action with user-facing text, so the
 * Rx stream ends with a value instead of an error signal. RegistrationViewModel passes it to
 * onErrorReturn. An unsupported version and some ResponseError kinds each get their own resource
 * string. API errors first try a per-code handler and otherwise fall back on the status code. Any
 * other throwable gets the generic unknown text.
 */
package registration

import logging.Logger
import lv.chi.spendo.business.R.string as ErrorStrings
import app.util.FormatErrorText
import io.reactivex.functions.Function
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError

object ErrorMapper : Function<Throwable, RegistrationViewModel.Action> {
    override fun apply(t: Throwable): RegistrationViewModel.Action {
        // Every throwable is logged before mapping, including those that end up as generic text.
        Logger.error(t, "Error while registering")
        // API error codes with a dedicated handler; none are registered here
        val errors = emptyMap<Int, (String) -> RegistrationViewModel.Action?>()
        return when (t) {
            is VersionNotSupportedError -> {
                RegistrationViewModel.Action.Error(
                        FormatErrorText.fromResource(
                                ErrorStrings.error_version_not_supported,
                                showRetry = false
                        )
                )
            }
            is ResponseError -> {
                when (t) {
                    is ResponseError.Api -> {
                        // A handler may return null to fall back to the status-code rule. The test
                        // is strictly greater than 500: 503 gives unknown text, while 500 or 400
                        // shows the server's errorMessage without retry.
                        errors[t.code]?.invoke(t.errorMessage)
                                ?: if (t.code > 500) RegistrationViewModel.Action.Error(
                                        FormatErrorText.unknown()
                                ) else RegistrationViewModel.Action.Error(
                                        FormatErrorText.fromMessage(
                                                t.errorMessage,
                                                canRetry = false
                                        )
                                )
                    }

                    is ResponseError.NetworkTimeout -> {
                        // Of the branches here, only the timeout branch builds its text with
                        // showRetry = true.
                        RegistrationViewModel.Action.Error(
                                message = FormatErrorText.fromResource(
                                        ErrorStrings.error_network_timeout,
                                        showRetry = true)
                        )
                    }
                    is ResponseError.Network ->
                        RegistrationViewModel.Action.Error(
                                FormatErrorText.unknown()
                        )
                    is ResponseError.NoCompany ->
                        RegistrationViewModel.Action.Error(
                                FormatErrorText.fromResource(
                                        ErrorStrings.error_no_company,
                                        showRetry = false
                                )
                        )
                    else ->
                        RegistrationViewModel.Action.Error(
                                FormatErrorText.unknown()
                        )
                }
            }
            else -> {
                // Throwables that are not response errors, such as exceptions from the use case's
                // own code, get the generic text.
                RegistrationViewModel.Action.Error(FormatErrorText.unknown())
            }
        }
    }
}
