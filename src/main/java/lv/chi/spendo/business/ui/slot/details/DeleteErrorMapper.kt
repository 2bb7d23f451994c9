/*
 * Turns any error thrown while deleting a slot into a SlotDetailsStore.Action.Error with text for
 * the user, after logging it. The checks run top to bottom, so a version error wins over
 * everything else. Any throwable outside ResponseError gets generic text, ResponseError subtypes
 * are split by kind, and Api errors are split further by their code.
 */
package lv.chi.spendo.business.ui.slot.details

import io.reactivex.functions.Function
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import lv.chi.spendo.business.R.string as ErrorStrings
import app.util.FormatErrorText

internal object DeleteErrorMapper : Function<Throwable, SlotDetailsStore.Action> {
    override fun apply(error: Throwable): SlotDetailsStore.Action {
        Logger.d(error, "Error while deleting slot.")

        // Kept empty, so the code lookup in the Api branch always yields null and falls through to
        // the code check below.
        val apiErrors = emptyMap<Int, (String) -> SlotDetailsStore.Action>()

        return when (error) {
            is VersionNotSupportedError -> SlotDetailsStore.Action.Error(
                FormatErrorText.factory.fromResource(ErrorStrings.error_version_not_supported, false)
            )

            !is ResponseError -> SlotDetailsStore.Action.Error(
                FormatErrorText.factory.generic()
            )

            is ResponseError.NetworkTimeout -> SlotDetailsStore.Action.Error(
                FormatErrorText.factory.fromResource(ErrorStrings.error_network_timeout, true)
            )

            is ResponseError.Api -> {
                // A code above 500, such as 503, gets generic text, while a lower one, such as
                // 409, shows the server's own errorMessage.
                apiErrors[error.code.toInt()]
                    ?.invoke(error.errorMessage)
                    ?:
                    // Unhandled server error
                    error.code.toInt()
                        .takeIf { it > 500  }
                        ?.let { SlotDetailsStore.Action.Error(FormatErrorText.factory.generic()) }
                    ?:
                    SlotDetailsStore.Action.Error(
                        FormatErrorText.factory.fromMessage(error.errorMessage, false)
                    )
            }

            is ResponseError.NoCompany -> SlotDetailsStore.Action.Error(
                FormatErrorText.factory.fromResource(ErrorStrings.error_no_company, false)
            )

            is ResponseError.Network -> SlotDetailsStore.Action.Error(FormatErrorText.factory.generic())
            else -> SlotDetailsStore.Action.Error(FormatErrorText.factory.generic())
        }
    }
}
