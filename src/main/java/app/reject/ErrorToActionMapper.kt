/*
 * Turns a failure from rejecting an appointment into an Error action carrying display text,
 * logging each throwable first. It is the onErrorReturn function in RejectAppointmentViewModel's
 * effect chain, so an error ends that chain with one Error action instead of propagating. Version
 * errors, network timeouts, a missing company and API errors get specific text; anything else gets
 * generic text.
 */
package app.reject

import lv.chi.spendo.business.R
import lv.chi.core.errors.ResponseError
import lv.chi.core.errors.VersionNotSupportedError
import app.util.FormatErrorText
import io.reactivex.functions.Function
import timber.log.Timber

object ErrorToActionMapper : Function<Throwable, RejectAppointmentViewModel.Action> {
  override fun apply(error: Throwable): RejectAppointmentViewModel.Action {
    return error.mapErrorToAction()
  }

  private fun Throwable.mapErrorToAction(): RejectAppointmentViewModel.Action {
    Timber.e(this, "Error while rejecting appointment.")
    // Per-code handlers consulted first for Api errors; a code with an entry here bypasses the
    // fallbacks below.
    val errorHandlers = emptyMap<Int, (String?) -> RejectAppointmentViewModel.Action>()
    // An Api error with code 503 yields the generic text, while code 500 or 404 is not above 500,
    // so the server's errorMessage is shown.
    return when (this) {
      is VersionNotSupportedError -> RejectAppointmentViewModel.Action.Error(
          FormatErrorText.factory.fromResource(R.string.profile_edit_unsupported_version, false))
      is ResponseError -> when (this) {
        is ResponseError.NetworkTimeout -> RejectAppointmentViewModel.Action.Error(
            FormatErrorText.factory.fromResource(R.string.error_network_timeout, true))
        // Codes above 500 fall back to the generic error before the server's message is used.
        is ResponseError.Api -> errorHandlers[code]?.invoke(errorMessage)
            ?: (if (code > 500) RejectAppointmentViewModel.Action.Error(
                FormatErrorText.factory.generic())
            else null) ?: RejectAppointmentViewModel.Action.Error(
            FormatErrorText.factory.fromMessage(errorMessage, false))
        is ResponseError.NoCompany -> RejectAppointmentViewModel.Action.Error(
            FormatErrorText.factory.fromResource(R.string.network_error_client_not_found, false))
        is ResponseError.Network -> RejectAppointmentViewModel.Action.Error(
            FormatErrorText.factory.generic())
        else -> RejectAppointmentViewModel.Action.Error(FormatErrorText.factory.generic())
      }
      else -> RejectAppointmentViewModel.Action.Error(FormatErrorText.factory.generic())
    }
  }
}
