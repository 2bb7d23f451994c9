/*
 * Creates or updates a slot and emits its id. Both paths zip the session token with the stored
 * company id and pass the pair through CompanyGuard, so a missing company fails before any API
 * call. Each path then builds its request with the tickets mapped to CreateSlotTicketRequest and
 * maps the response through SlotIdMapper.
 */
package app.slot2

import app.api.ApiService
import app.booking.SlotTicketItem
import app.lanranex.RepeatParams
import app.session.SessionManager
import app.slot2.TokenZipper as TokenCompanyZipper
import app.time.DateFormatter
import app.user2.UserStorage
import io.reactivex.Single
import lv.chi.data.model.repeat.RepeatRulesRequest
import lv.chi.data.model.slot.CreateSlotRequest
import lv.chi.data.model.slot.CreateSlotTicketRequest
import lv.chi.data.model.slot.UpdateSlotRequest
import org.threeten.bp.ZonedDateTime

class SlotSaver(
    private val sessionService: SessionManager,
    private val apiService: ApiService,
    private val userStore: UserStorage,
    private val dateConverters: DateFormatter
) {
    /**
     * Updates the slot when [slotId] is given, otherwise creates a new one from [serviceId] and [zoneId].
     * Emits the id of the saved slot.
     */
    fun saveSlot(
        slotId: String?,
        serviceId: String?,
        zoneId: String?,
        startDate: String,
        minSpots: Int?,
        maxSpots: Int?,
        spotPrice: Int?,
        repeatParams: RepeatParams?,
        startTime: ZonedDateTime?,
        published: Boolean,
        tickets: List<SlotTicketItem>
    ): Single<String> {
        // A non-null slotId always picks the update path, even when serviceId and zoneId are also
        // given.
        return if (slotId != null) {
            // TokenCompanyZipper must produce the Pair<String, String?> that CompanyGuard takes.
            Single.zip(
                sessionService.tokenSingle,
                userStore.observeCompanyId(),
                TokenCompanyZipper()
            )
                .flatMap(CompanyGuard)
                .flatMap { (token, companyId) ->
                    val request = UpdateSlotRequest(
                        calendarId = serviceId,
                        startDate = startDate,
                        duration = minSpots,
                        spotCount = maxSpots,
                        spotPrice = spotPrice,
                        updateFutureSlots = published,
                        tickets = tickets.map { ticketItem ->
                            CreateSlotTicketRequest(
                                ticketId = ticketItem.serviceTicketId,
                                slotTicketId = ticketItem.slotTicketId,
                                price = ticketItem.price
                            )
                        }
                    )
                    // updateSlot must emit a NewSlotResponse so that SlotIdMapper can read the id.
                    apiService.updateSlot(token, companyId, slotId, request)
                }
                .map(SlotIdMapper)
        } else if (serviceId != null && zoneId != null) {
            // Creating a slot needs both serviceId and zoneId. With neither these nor slotId, the
            // method returns an error Single carrying IllegalArgumentException instead of
            // throwing.
            Single.zip(
                sessionService.tokenSingle,
                userStore.observeCompanyId(),
                TokenCompanyZipper()
            )
                .flatMap(CompanyGuard)
                .flatMap { (token, companyId) ->
                    val repeatRules = repeatParams?.let { repeatParams ->
                        val rule = repeatParams.frequency.value
                        // If repeatParams is given but startTime is null, until is sent as null;
                        // otherwise startTime is formatted with formatIso.
                        val until = startTime?.let(dateConverters::formatIso)
                        val days = repeatParams.daysOfWeek
                        val count = repeatParams.interval
                        // RepeatRulesRequest takes these values by position, in the order rule,
                        // until, days, count. When repeatParams is null, none of this runs and
                        // repeatRules is null.
                        RepeatRulesRequest(rule, until, days, count)
                    }
                    // The CreateSlotRequest arguments are passed by position, so their order must
                    // match its constructor. The tickets are mapped the same way as in the update
                    // path.
                    apiService.createSlot(
                        token,
                        companyId,
                        CreateSlotRequest(
                            serviceId,
                            zoneId,
                            startDate,
                            minSpots,
                            maxSpots,
                            spotPrice,
                            repeatRules,
                            tickets.map { ticketItem ->
                                CreateSlotTicketRequest(
                                    ticketId = ticketItem.serviceTicketId,
                                    slotTicketId = ticketItem.slotTicketId,
                                    price = ticketItem.price
                                )
                            }
                        )
                    )
                }
                .map(SlotIdMapper)
        } else Single.error(IllegalArgumentException("Wrong set of parameters provided"))
    }
}
