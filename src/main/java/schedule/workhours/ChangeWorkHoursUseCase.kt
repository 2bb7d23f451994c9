/*
 * Submits a change to one calendar's work hours for a single day. It loads the company context
 * (token and company id), turns the calendar-local date and times into ISO zoned timestamps, and
 * sends them through the API. A successful reply becomes true, an API error with code 409 becomes
 * false, and any other failure stays an error in the returned Single.
 */
package schedule.workhours

import app.api.ApiService
import app.calendar.model.CalendarWorkHoursChange
import app.company.CompanyWithToken
import app.time.DateFormatter
import app.user.CompanyContextLoader
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.core.errors.ResponseError
import lv.chi.data.model.schedule.WorkHoursChangeRequest

class ChangeWorkHoursUseCase (
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val dateConverters: DateFormatter,
) {
    /**
     * Вернёт false при конфликте (409),
     * в остальных ошибках прокинет исключение.
     */
    fun submit(change: CalendarWorkHoursChange): Single<Boolean> {
        return getTokenAndCompanyUseCase
            .getCompanyContext()
            .flatMap { companyContext: CompanyWithToken -> buildChangeRequest(change, companyContext) }
            .map { response -> acceptResponse(response) }
            .onErrorResumeNext { throwable -> handleConflict(throwable) }
    }

    private fun buildChangeRequest(
        change: CalendarWorkHoursChange,
        companyContext: CompanyWithToken
    ): SingleSource<WorkHoursChangeRequest> {
        val token = companyContext.token
        val companyId = companyContext.companyId
        // Start of the chosen day in the calendar's zone, sent as date whether or not the day is
        // off.
        val fromReal1 = change.date.atStartOfDay().atZone(change.zoneId)
        // Start is the chosen date at hours.from in the calendar zone, or null without hours. It
        // is not cleared on a day off, unlike the end.
        val fromReal2 = change.hours?.from?.run { change.date.atTime(this).atZone(change.zoneId) }
        val isToNextDay = change.hours?.dateOverflow == true
        // On a day off the end is always null. With dateOverflow the end is midnight of the
        // following day and hours.to is ignored: day D with overflow ends at D+1 00:00.
        val toReal2 = when {
            change.dayOff -> null
            isToNextDay -> change.date.plusDays(1).atStartOfDay().atZone(change.zoneId)
            else -> change.hours?.to?.run { change.date.atTime(this).atZone(change.zoneId) }
        }
        val request = WorkHoursChangeRequest(
            date = dateConverters.formatIso(fromReal1),
            start = fromReal2?.run { dateConverters.formatIso(this) },
            end = toReal2?.run { dateConverters.formatIso(this) },
            dayOff = change.dayOff,
        )
        return apiService.changeWorkHours(token, companyId, change.calendarId, request)
    }

    /**
     * The response body is not inspected, so every successful reply maps to true.
     */
    private fun acceptResponse(response: WorkHoursChangeRequest): Boolean = true

    private fun handleConflict(throwable: Throwable): SingleSource<Boolean> {
        // Only a ResponseError.Api with code 409 turns into false. Other ResponseError kinds and
        // all other exceptions propagate unchanged.
        val apiError = throwable as? ResponseError.Api
        return if (apiError?.code == 409) Single.just(false) else Single.error(throwable)
    }
}
