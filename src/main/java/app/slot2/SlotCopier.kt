/*
 * Asks the API to copy a slot from one date to another for the current company, optionally limited
 * to one calendar.
 */
package app.slot2

import app.api.ApiService
import app.time.DateFormatter
import app.user.CompanyContextLoader
import lv.chi.data.model.slot.CopySlotRequest
import org.threeten.bp.LocalDate

/**
 * Copy a slot.
 */
class SlotCopier(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val dateConverters: DateFormatter,
    private val apiService: ApiService
) {
    /**
     * Both dates go through DateFormatter.formatDate before sending, and a null calendarId is sent
     * as null. The return type is inferred as the Completable from flatMapCompletable.
     */
    fun copySlot(fromDate: LocalDate, toDate: LocalDate, calendarId: String?) =
        getTokenAndCompanyUseCase.getCompanyContext()
            .flatMapCompletable { (token, companyId) ->
                val request = CopySlotRequest(
                    fromDate = dateConverters.formatDate(fromDate),
                    toDate = dateConverters.formatDate(toDate),
                    calendarId = calendarId
                )
                apiService.copySlot(token, companyId, request)
            }
}
