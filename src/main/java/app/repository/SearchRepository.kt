/*
 * Fetches one calendar's services for the current company and maps each through toServiceInfo,
 * which ItemRepository also uses.
 */
package app.repository

import app.api.ApiService
import app.company.ServiceInfo
import app.user.CompanyContextLoader
import io.reactivex.Single
import lv.chi.data.model.feed.ServiceDetailsResponse

/**
 * The services offered in one of the current company's calendars.
 */
class SearchRepository(
    private val getTokenAndCompanyUseCase: CompanyContextLoader,
    private val apiService: ApiService
) {
    operator fun invoke(calendarId: String): Single<List<ServiceInfo>> =
        getTokenAndCompanyUseCase.getCompanyContext().flatMap { context ->
            apiService.getCalendarServices(context.token, context.companyId, calendarId)
        }.map { services -> services.map { it.toServiceInfo() } }
}

/**
 * A missing color becomes index 0 and a missing original price equals the price, so hasPromotion
 * is true only for a strictly higher original: original 120, price 100 gives true; null gives 100
 * > 100, false.
 */
internal fun ServiceDetailsResponse.toServiceInfo() = ServiceInfo(
    id = id,
    colorIndex = scheduleColor ?: 0,
    title = title,
    ticketTitle = ticketTitle,
    duration = duration,
    price = price,
    originalPrice = originalPrice ?: price,
    currency = currency,
    spots = spotsTotal,
    minSpots = minSpotsPerUser,
    maxSpots = maxSpotsPerUser,
    hasPromotion = (originalPrice ?: price) > price
)
