/*
 * Loads a company's calendars as short list items. It first obtains the company context, then
 * calls one of two endpoints depending on whether a calendar id is given. It maps each response
 * entry, in order, to a CalendarShortInfo.
 */
package schedule.workhours

import app.api.ApiService
import app.calendar.model.CalendarShortInfo
import app.company.CompanyWithToken
import app.user.CompanyContextLoader
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.domain.model.service.BookingMode

class CompanyCalendarsLoader (
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
) {
    fun loadCalendars(calendarId: String? = null, bookingMode: BookingMode? = null): Single<List<CalendarShortInfo>> {
        return getTokenAndCompanyUseCase
            .getCompanyContext()
            .flatMap { companyContext -> requestCalendars(calendarId, bookingMode, companyContext) }
            .map { response -> mapToCalendarItems(response) }
    }

    private fun requestCalendars(
        calendarId: String?,
        bookingMode: BookingMode?,
        companyContext: CompanyWithToken
    ): SingleSource<List<CompanyCalendarResponse>> {
        val token = companyContext.token
        val companyId = companyContext.companyId
        // A non-null calendarId selects the service-calendar endpoint and bookingMode is ignored.
        // Otherwise company entries are requested with the mode's label, or a null label when no
        // mode is given.
        return if (calendarId != null) {
            apiService.getServiceCalendars(token, companyId, calendarId)
        } else {
            apiService.getCompanyCalendarEntries(token, companyId, bookingMode?.label)
        }
    }

    /**
     * The type is resolved from the raw string by BookingMode.find. The url is the image
     * thumbnail, null when the entry has no image.
     */
    private fun mapToCalendarItems(response: List<CompanyCalendarResponse>): List<CalendarShortInfo> =
        response.map { calendarResponse ->
            CalendarShortInfo(
                id = calendarResponse.id,
                type = BookingMode.find(calendarResponse.type),
                title = calendarResponse.title,
                url = calendarResponse.image?.thumbnail,
            )
        }
}
