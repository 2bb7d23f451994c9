/*
 * Logs any failure from saving an email at debug level and maps it to an Error action. The error
 * text is a resource string, the server's message or the generic text, chosen by the throwable's
 * type.
 */
package email

import io.reactivex.functions.Function
import logging.Logger
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import app.util.FormatErrorText

object SaveEmailErrorMapper : Function<Throwable, EmailSaveStore.Action> {
    override fun apply(throwable: Throwable): EmailSaveStore.Action {
        Logger.d(throwable, "Error while saving email")
        // Because this map is empty, every Api error goes on to the status check.
        val errorHandlers = emptyMap<Int, (String) -> EmailSaveStore.Action?>()
        // VersionNotSupportedError, NoCompany and NetworkTimeout get fixed resource strings, and
        // only NetworkTimeout passes true. Network, any other ResponseError subtype and every
        // non-ResponseError throwable get the generic text.
        return when (throwable) {
            is VersionNotSupportedError -> EmailSaveStore.Action.Error(FormatErrorText.fromResource(lv.chi.spendo.business.R.string.error_version_not_supported, false))
            is ResponseError -> {
                // An Api code above 500 gives the generic text, and any other code shows
                // errorMessage. For example, 503 shows the generic text, while 500 or 409 shows
                // the server's message.
                return when (throwable) {
                    is ResponseError.Api -> errorHandlers[throwable.code]?.invoke(throwable.errorMessage)
                        ?: if (throwable.code > 500) EmailSaveStore.Action.Error(FormatErrorText.generic())
                        else EmailSaveStore.Action.Error(
                            FormatErrorText.fromMessage(
                                throwable.errorMessage,
                                false
                            )
                        )

                    is ResponseError.NoCompany -> EmailSaveStore.Action.Error(FormatErrorText.fromResource(lv.chi.spendo.business.R.string.error_no_company, false))
                    is ResponseError.NetworkTimeout -> EmailSaveStore.Action.Error(FormatErrorText.fromResource(lv.chi.spendo.business.R.string.error_network_timeout, true))
                    is ResponseError.Network -> EmailSaveStore.Action.Error(FormatErrorText.generic())
                    else -> EmailSaveStore.Action.Error(FormatErrorText.generic())
                }
            }
            else -> EmailSaveStore.Action.Error(FormatErrorText.generic())
        }
    }
}
