/*
 * Fetches the schedules of a company's calendars for one day and converts them to CalendarSchedule
 * models. The company context is loaded first, its token and id go into the schedule request with
 * the formatted date, and each response is then converted by ScheduleMapper.
 */
package schedule.workhours

import app.api.ApiService
import app.calendar.model.CalendarSchedule
import app.company.CompanyWithToken
import app.time.DateFormatter
import app.user.CompanyContextLoader
import io.reactivex.Single
import io.reactivex.SingleSource
import lv.chi.data.model.schedule.ScheduleResponse
import org.threeten.bp.LocalDate

class ScheduleLoader(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService,
    private val dateConverters: DateFormatter,
    private val mapperUseCase: ScheduleMapper,
) {
    /**
     * Lets callers invoke the loader directly with a date, delegating to getSchedule.
     */
    operator fun invoke(date: LocalDate) = getSchedule(date)

    fun getSchedule(date: LocalDate): Single<List<CalendarSchedule>> {
        return getTokenAndCompanyUseCase.getCompanyContext()
            .flatMap { companyWithToken -> requestSchedule(date, companyWithToken) }
            .map { scheduleResponses -> mapSchedules(scheduleResponses) }
    }

    private fun requestSchedule(
        date: LocalDate,
        companyWithToken: CompanyWithToken,
    ): SingleSource<List<ScheduleResponse>> {
        val token = companyWithToken.token
        val companyId = companyWithToken.companyId
        return apiService.getSchedules(
            token = token,
            companyId = companyId,
            date = dateConverters.formatDate(date),
        )
    }

    /**
     * Each response is mapped independently and in order, so the output has one CalendarSchedule
     * per response.
     */
    private fun mapSchedules(list: List<ScheduleResponse>): List<CalendarSchedule> =
        list.map { schedule ->
            mapperUseCase.mapSchedule(schedule)
        }
}
