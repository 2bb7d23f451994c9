/*
 * Queues a PDF download of a slot's participant list, using the token and company id from
 * CompanyContextLoader to build the request path.
 */
package app.slot2

import app.api.DownloadHelper
import app.user.CompanyContextLoader
import io.reactivex.Completable

/**
 * Download PDF with the list of participants of a slot.
 */
class ParticipantsPdfDownloader(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val downloader: DownloadHelper
) {
    fun downloadParticipants(slotId: String): Completable {
        // Completes once enqueueDownload returns, and ignoreElement drops that call's result. If
        // loading the context fails, nothing is queued.
        return getTokenAndCompanyUseCase.getCompanyContext()
            .map { (authToken, companyId) ->
                downloader.enqueueDownload(
                    authToken,
                    "/api/companies/$companyId/slots/$slotId/reservations/pdf",
                    "Participants_$slotId"
                )
            }
            .ignoreElement()
    }
}
