/*
 * Implements ApiService as a thin layer over the backend client held in spendoApi. Each method
 * builds any request body from its arguments, turns a raw access token into a Bearer header value,
 * and forwards the call. Every Single result passes through mapApiError and every Completable
 * through mapCompletableApiError, so callers only see errors in the form those mappers produce.
 * The class keeps no state besides the backend reference, so its calls share nothing with each
 * other here. Only requestTemporaryCode, verifyCode, login, registerUser, refreshToken and
 * fetchTimeslots take no token.
 */
package qm

import app.api.ApiService
import app.api.ChiApiService as BackendApi
import app.api.mapSingleErrors as mapApiError
import app.api.mapCompletableApiError
import io.reactivex.Completable
import io.reactivex.Single
import lv.chi.data.model.auth.LoginRequest
import lv.chi.data.model.auth.LoginResponse
import lv.chi.data.model.auth.MyUserResponse
import lv.chi.data.model.auth.RefreshRequest
import lv.chi.data.model.auth.RegisterLoginRequest
import lv.chi.data.model.auth.TokenResponse
import lv.chi.data.model.auth.UpdateUserEmailRequest
import lv.chi.data.model.auth.UpdateUserProfileRequest
import lv.chi.data.model.code.CodeRequest
import lv.chi.data.model.code.TmpCodeResponse
import lv.chi.data.model.code.VerifyCodeRequest
import lv.chi.data.model.code.VerifyCodeResponse
import lv.chi.data.model.company.ClientReservationResponse
import lv.chi.data.model.company.ClientResponse
import lv.chi.data.model.company.CompanyActionableStatsResponse
import lv.chi.data.model.company.CompanyInfoResponse
import lv.chi.data.model.company.CreateClientRequest
import lv.chi.data.model.company.ShortClientResponse
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.feed.ServiceTicketsResponse
import lv.chi.data.model.firebase.PushTokenRequest
import lv.chi.data.model.firebase.UnregisterPushTokenRequest
import lv.chi.data.model.imageupload.UploadImageResponse
import lv.chi.data.model.reservation.CancelReservationRequest
import lv.chi.data.model.reservation.CompanyReservationDetailsResponse
import lv.chi.data.model.reservation.CompanyReservationsListResponse
import lv.chi.data.model.reservation.ConfirmReservationBody
import lv.chi.data.model.reservation.CreateReservationPaymentRequest
import lv.chi.data.model.reservation.CreateTimeServiceReservationRequest
import lv.chi.data.model.reservation.FinishReservationRequest
import lv.chi.data.model.reservation.MoveReservationRequest
import lv.chi.data.model.reservation.NewReservationResponse
import lv.chi.data.model.reservation.PostPaymentResponse
import lv.chi.data.model.reservation.ReservationUpdateRequest
import lv.chi.data.model.reservation.TimeReservationRequest
import lv.chi.data.model.review.CompanyReviewsResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.data.model.schedule.ScheduleResponse
import lv.chi.data.model.schedule.WorkHoursChangeRequest
import lv.chi.data.model.slot.CancelSlotRequest
import lv.chi.data.model.slot.CheckInSlotRequest
import lv.chi.data.model.slot.CheckoutSlotRequest
import lv.chi.data.model.slot.LanraNexCheckInResponse
import lv.chi.data.model.slot.LanraNexDetailsResponse
import lv.chi.data.model.slot.LanraNexReservationResponse
import lv.chi.data.model.slot.LanraNexResponse
import lv.chi.data.model.slot.CopySlotRequest
import lv.chi.data.model.slot.CreateSlotRequest
import lv.chi.data.model.slot.CreateSlotServiceReservationRequest
import lv.chi.data.model.slot.NewSlotResponse
import lv.chi.data.model.slot.UpdateSlotRequest
import lv.chi.data.model.slot.UpdateSlotReservationRequest
import lv.chi.data.model.stripe.StripeLinkResponse
import lv.chi.data.model.timeslots.CompanyTimeslotsResponse
import lv.chi.data.model.timeslots.TimeslotsRequest
import lv.chi.data.model.user.UserCompaniesResponse

/**
 * Built with the backend client only. BackendApi is ChiApiService imported under another name, and
 * mapApiError is mapSingleErrors renamed on import, so a search for those types or functions must
 * use both names.
 */
internal class ApiServiceImpl(
    private val spendoApi: BackendApi,
) : ApiService {

    /**
     * Prefixes the raw token with the scheme, so "abc123" becomes "Bearer abc123". Callers must
     * pass the token without a scheme, because a value that already starts with Bearer would be
     * sent as "Bearer Bearer ...".
     */
    private fun bearerToken(token: String): String = "Bearer $token"

    /**
     * Needs no token. The phone number is wrapped alone in CodeRequest.
     */
    override fun requestTemporaryCode(phoneNumber: String): Single<TmpCodeResponse> =
        spendoApi.requestCode(CodeRequest(phoneNumber)).mapApiError()

    /**
     * The phone number and code go into VerifyCodeRequest by position. Both are Strings, so
     * swapping them would still compile.
     */
    override fun verifyCode(phoneNumber: String, code: String): Single<VerifyCodeResponse> =
        spendoApi.verifyCode(VerifyCodeRequest(phoneNumber, code)).mapApiError()

    /**
     * Sends the same phone number and code pair as verifyCode, but to login, and yields a
     * LoginResponse rather than a verification result.
     */
    override fun login(
        phoneNumber: String,
        code: String,
    ): Single<LoginResponse> =
        spendoApi.login(LoginRequest(phoneNumber, code)).mapApiError()

    /**
     * All six arguments fill RegisterLoginRequest by position, and each one is a String. The order
     * here must therefore match that class's constructor exactly, since a swapped firstName and
     * lastName would compile unnoticed. Returns the same LoginResponse type as login.
     */
    override fun registerUser(
        isoCode: String,
        phoneNumber: String,
        code: String,
        firstName: String,
        lastName: String,
        feedPreference: String,
    ): Single<LoginResponse> =
        spendoApi.register(
            RegisterLoginRequest(
                isoCode,
                phoneNumber,
                code,
                firstName,
                lastName,
                feedPreference,
            ),
        ).mapApiError()

    /**
     * The refresh token travels in the body as RefreshRequest, not through bearerToken, so no
     * access token is attached to this call.
     */
    override fun refreshToken(refreshToken: String): Single<TokenResponse> =
        spendoApi.refreshToken(RefreshRequest(refreshToken)).mapApiError()

    /**
     * Named arguments bind each field of UpdateUserProfileRequest, so reordering these parameters
     * cannot swap values. Only firstName is required. The nullable fields are forwarded unchanged
     * and nothing is dropped or defaulted here.
     */
    override fun updateMyUser(
        token: String,
        firstName: String,
        lastName: String?,
        email: String?,
        imageId: String?,
        birthday: String?,
        feedGenderPreference: String?,
    ): Single<MyUserResponse> =
        spendoApi.updateUserProfile(
            token = bearerToken(token),
            body = UpdateUserProfileRequest(
                firstName = firstName,
                lastName = lastName,
                email = email,
                imageId = imageId,
                birthday = birthday,
                feedGenderPreference = feedGenderPreference,
            ),
        ).mapApiError()

    /**
     * Sends the new email through updateUserEmail and returns the user built from that response.
     */
    override fun updateUserEmail(
        token: String,
        email: String,
    ): Single<MyUserResponse> =
        spendoApi.updateUserEmail(bearerToken(token), UpdateUserEmailRequest(email)).mapApiError()

    /**
     * Sends only the Bearer token. The list comes back exactly as getUserCompanies returns it.
     */
    override fun getUserCompanies(token: String): Single<List<UserCompaniesResponse>> =
        spendoApi.getUserCompanies(bearerToken(token)).mapApiError()

    /**
     * Calls getSchedule, which is singular on the backend, with companyId then date by position.
     * Both are Strings, so their order must match that method's parameters. The date is sent as
     * given, with no format check.
     */
    override fun getSchedules(
        token: String,
        companyId: String,
        date: String,
    ): Single<List<ScheduleResponse>> =
        spendoApi.getSchedule(bearerToken(token), companyId, date).mapApiError()

    /**
     * The Single yields a WorkHoursChangeRequest, the same type as the body sent, rather than a
     * separate response type.
     */
    override fun changeWorkHours(
        token: String,
        companyId: String,
        calendarId: String,
        body: WorkHoursChangeRequest,
    ): Single<WorkHoursChangeRequest> =
        spendoApi.changeWorkHours(bearerToken(token), companyId, calendarId, body).mapApiError()

    override fun confirmImageUpload(
        token: String,
        uploadId: String,
    ): Single<ImageInfoResponse> =
        spendoApi.confirmImageUpload(bearerToken(token), uploadId).mapApiError()

    /**
     * Creates an upload slot on the server; the returned response is what later feeds
     * confirmImageUpload.
     */
    override fun uploadImage(token: String): Single<UploadImageResponse> =
        spendoApi.createImageUpload(bearerToken(token)).mapApiError()

    /**
     * Reads one company by id through getCompany.
     */
    override fun getCompanyInfo(
        token: String,
        companyId: String,
    ): Single<CompanyInfoResponse> =
        spendoApi.getCompany(bearerToken(token), companyId).mapApiError()

    /**
     * Returns the review list for one company as getCompanyReviews delivers it.
     */
    override fun getCompanyReviews(
        token: String,
        companyId: String,
    ): Single<List<CompanyReviewsResponse>> =
        spendoApi.getCompanyReviews(bearerToken(token), companyId).mapApiError()

    /**
     * Deletes the reservation through deleteReservation, sending visible as its deleteFuture
     * query.
     */
    override fun deleteReservation(
        token: String,
        reservationId: String,
        visible: Boolean,
    ): Completable =
        spendoApi.deleteReservation(bearerToken(token), reservationId, visible).mapCompletableApiError()

    /**
     * Updates an existing client through updateClient.
     */
    override fun updateClient(
        token: String,
        companyId: String,
        clientId: String,
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        countryIsoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?,
    ): Single<ClientResponse> =
        spendoApi.updateClient(
            token = bearerToken(token),
            companyId = companyId,
            clientId = clientId,
            body = CreateClientRequest(
                firstName = firstName,
                lastName = lastName,
                phoneNumber = phoneNumber,
                countryIsoCode = countryIsoCode,
                email = email,
                birthday = birthday,
                comment = comment,
            ),
        ).mapApiError()

    /**
     * Reads one client. companyId and clientId are both Strings passed by position, so a swap
     * would compile unnoticed.
     */
    override fun getClient(
        token: String,
        companyId: String,
        clientId: String,
    ): Single<ClientResponse> =
        spendoApi.getClient(bearerToken(token), companyId, clientId).mapApiError()

    /**
     * The arguments fill CreateClientRequest field by field. Reordering these arguments changes
     * what the server stores.
     */
    override fun createClient(
        token: String,
        companyId: String,
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        countryIsoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?,
    ): Single<ClientResponse> =
        spendoApi.createClient(
            token = bearerToken(token),
            companyId = companyId,
            body = CreateClientRequest(
                firstName = firstName,
                lastName = lastName,
                phoneNumber = phoneNumber,
                countryIsoCode = countryIsoCode,
                email = email,
                birthday = birthday,
                comment = comment,
            ),
        ).mapApiError()

    /**
     * Deletes the client through deleteClient.
     */
    override fun deleteClient(
        token: String,
        companyId: String,
        clientId: String,
    ): Completable =
        spendoApi.deleteClient(bearerToken(token), companyId, clientId).mapCompletableApiError()

    /**
     * search may be null and is forwarded unchanged, so getShortClients decides how a missing
     * search is sent.
     */
    override fun getShortClients(
        token: String,
        companyId: String,
        search: String?,
    ): Single<List<ShortClientResponse>> =
        spendoApi.getShortClients(bearerToken(token), companyId, search).mapApiError()

    /**
     * Lists one client's reservations. It uses the same positional companyId, clientId order as
     * getClient.
     */
    override fun getClientReservations(
        token: String,
        companyId: String,
        clientId: String,
    ): Single<List<ClientReservationResponse>> =
        spendoApi.getClientReservations(bearerToken(token), companyId, clientId).mapApiError()

    /**
     * This calls getActionableReservations, not the backend's getReservations. Fetching by an id
     * list is done by getReservationsByIds below.
     */
    override fun getReservations(
        token: String,
        companyId: String,
    ): Single<CompanyReservationsListResponse> =
        spendoApi.getActionableReservations(bearerToken(token), companyId).mapApiError()

    /**
     * Maps to getReservationStats on the backend.
     */
    override fun getActionableStats(
        token: String,
        companyId: String,
    ): Single<CompanyActionableStatsResponse> =
        spendoApi.getReservationStats(bearerToken(token), companyId).mapApiError()

    /**
     * Maps to getReservation, which is scoped by both companyId and reservationId.
     */
    override fun getReservationDetails(
        token: String,
        companyId: String,
        reservationId: String,
    ): Single<CompanyReservationDetailsResponse> =
        spendoApi.getReservation(bearerToken(token), companyId, reservationId).mapApiError()

    /**
     * The id list is joined with commas before sending, so ["r1", "r2"] becomes "r1,r2" and a
     * single id is sent as itself. Because of the safe call, a null list stays null instead of
     * being joined.
     */
    override fun getReservationsByIds(
        token: String,
        companyId: String,
        reservationIds: List<String>?,
    ): Single<CompanyReservationsListResponse> =
        spendoApi.getReservations(
            token = bearerToken(token),
            companyId = companyId,
            status = reservationIds?.joinToString(","),
        ).mapApiError()

    /**
     * note may be null, but it is still wrapped in ConfirmReservationBody, so a body object is
     * always passed.
     */
    override fun confirmReservation(
        token: String,
        reservationId: String,
        note: String?,
    ): Completable =
        spendoApi.confirmReservation(
            token = bearerToken(token),
            reservationId = reservationId,
            body = ConfirmReservationBody(note),
        ).mapCompletableApiError()

    /**
     * price is forwarded as a raw Int with no range check here.
     */
    override fun createReservationPayment(
        token: String,
        reservationId: String,
        price: Int,
    ): Completable =
        spendoApi.createReservationPayment(
            token = bearerToken(token),
            body = CreateReservationPaymentRequest(
                reservationId = reservationId,
                price = price,
            ),
        ).mapCompletableApiError()

    /**
     * Cancels the reservation through cancelReservation, with the comment in its body.
     */
    override fun cancelReservation(
        token: String,
        reservationId: String,
        comment: String,
    ): Completable =
        spendoApi.cancelReservation(
            token = bearerToken(token),
            reservationId = reservationId,
            request = CancelReservationRequest(comment),
        ).mapCompletableApiError()

    /**
     * The caller-built TimeReservationRequest is passed through unchanged. updateTimeReservation
     * later sends the same type to rescheduleReservation.
     */
    override fun createTimeReservation(
        token: String,
        request: TimeReservationRequest,
    ): Single<NewReservationResponse> =
        spendoApi.createTimeReservation(bearerToken(token), request).mapApiError()

    /**
     * Named arguments keep companyId and slotId from being swapped. The body is forwarded exactly
     * as the caller built it.
     */
    override fun updateSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: UpdateSlotRequest,
    ): Single<NewSlotResponse> =
        spendoApi.updateSlot(
            token = bearerToken(token),
            companyId = companyId,
            slotId = slotId,
            body = body,
        ).mapApiError()

    /**
     * Calls getSlots for one company and date. The date string is not checked here.
     */
    override fun getCompanySlots(
        token: String,
        companyId: String,
        date: String,
    ): Single<List<LanraNexResponse>> =
        spendoApi.getSlots(bearerToken(token), companyId, date).mapApiError()

    /**
     * Calls getSlot and returns the details model, not the list item type that getCompanySlots
     * yields.
     */
    override fun getSlotDetails(
        token: String,
        companyId: String,
        slotId: String,
    ): Single<LanraNexDetailsResponse> =
        spendoApi.getSlot(bearerToken(token), companyId, slotId).mapApiError()

    /**
     * Finishes the reservation through finishReservation, sending comment, noShow and discount.
     */
    override fun finishReservation(
        token: String,
        reservationId: String,
        comment: String?,
        noShow: Boolean,
        discount: Int,
    ): Completable =
        spendoApi.finishReservation(
            token = bearerToken(token),
            reservationId = reservationId,
            body = FinishReservationRequest(
                comment = comment,
                noShow = noShow,
                discount = discount,
            ),
        ).mapCompletableApiError()

    /**
     * Passes the caller's request unchanged. It returns NewReservationResponse, as
     * createTimeServiceReservation and createTimeReservation also do.
     */
    override fun createSlotServiceReservation(
        token: String,
        request: CreateSlotServiceReservationRequest,
    ): Single<NewReservationResponse> =
        spendoApi.createSlotServiceReservation(bearerToken(token), request).mapApiError()

    /**
     * companyId goes as a separate positional argument beside the body.
     */
    override fun createSlot(
        token: String,
        companyId: String,
        body: CreateSlotRequest,
    ): Single<NewSlotResponse> =
        spendoApi.createSlot(bearerToken(token), companyId, body).mapApiError()

    /**
     * Maps to finishSlot, so the name differs between this interface and the backend. It uses the
     * positional order token, companyId, slotId, body.
     */
    override fun checkoutSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: CheckoutSlotRequest,
    ): Completable =
        spendoApi.finishSlot(bearerToken(token), companyId, slotId, body).mapCompletableApiError()

    /**
     * Maps to copySlots, which is plural on the backend, and completes without a result.
     */
    override fun copySlot(
        token: String,
        companyId: String,
        body: CopySlotRequest,
    ): Completable =
        spendoApi.copySlots(bearerToken(token), companyId, body).mapCompletableApiError()

    /**
     * Uses the same positional order as checkoutSlot: token, companyId, slotId, body.
     */
    override fun checkInSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: CheckInSlotRequest,
    ): Completable =
        spendoApi.checkInSlot(bearerToken(token), companyId, slotId, body).mapCompletableApiError()

    /**
     * Positional call in which companyId and slotId are both Strings, so their order must match
     * cancelSlot's parameters. The comment and the cancelFutureSlots flag travel together in
     * CancelSlotRequest.
     */
    override fun cancelSlot(
        token: String,
        companyId: String,
        slotId: String,
        comment: String,
        cancelFutureSlots: Boolean,
    ): Completable =
        spendoApi.cancelSlot(
            bearerToken(token),
            companyId,
            slotId,
            CancelSlotRequest(comment, cancelFutureSlots),
        ).mapCompletableApiError()

    /**
     * Lists the reservations under one slot. getSlotCheckIns below uses the same companyId and
     * slotId arguments for check-ins.
     */
    override fun getSlotReservations(
        token: String,
        companyId: String,
        slotId: String,
    ): Single<List<LanraNexReservationResponse>> =
        spendoApi.getSlotReservations(bearerToken(token), companyId, slotId).mapApiError()

    /**
     * Returns check-in entries as a list, passing the same positional arguments as
     * getSlotReservations.
     */
    override fun getSlotCheckIns(
        token: String,
        companyId: String,
        slotId: String,
    ): Single<List<LanraNexCheckInResponse>> =
        spendoApi.getSlotCheckIns(bearerToken(token), companyId, slotId).mapApiError()

    /**
     * status is a raw Int wrapped in UpdateSlotReservationRequest, with no range or value check
     * here. Named arguments keep the three String ids in their places.
     */
    override fun updateSlotReservation(
        token: String,
        companyId: String,
        slotId: String,
        reservationId: String,
        status: Int,
    ): Completable =
        spendoApi.updateSlotReservation(
            token = bearerToken(token),
            companyId = companyId,
            slotId = slotId,
            reservationId = reservationId,
            body = UpdateSlotReservationRequest(status),
        ).mapCompletableApiError()

    /**
     * Keyed by reservationId alone, with no companyId. getPostPayment below reads by the same key.
     */
    override fun deletePostPayment(
        token: String,
        reservationId: String,
    ): Completable =
        spendoApi.deletePostPayment(bearerToken(token), reservationId).mapCompletableApiError()

    /**
     * Three reservation changes use separate backend calls. This one sends
     * ReservationUpdateRequest to updateReservation, moveReservation sends MoveReservationRequest,
     * and updateTimeReservation goes through rescheduleReservation. All three return
     * NewReservationResponse.
     */
    override fun updateReservation(
        token: String,
        reservationId: String,
        request: ReservationUpdateRequest,
    ): Single<NewReservationResponse> =
        spendoApi.updateReservation(bearerToken(token), reservationId, request).mapApiError()

    /**
     * Sends the caller's MoveReservationRequest unchanged to moveReservation.
     */
    override fun moveReservation(
        token: String,
        reservationId: String,
        body: MoveReservationRequest,
    ): Single<NewReservationResponse> =
        spendoApi.moveReservation(bearerToken(token), reservationId, body).mapApiError()

    /**
     * state and code are both Strings passed by position after companyId. Because a swap compiles,
     * their order must stay matched to connectStripe's parameters.
     */
    override fun connectStripe(
        token: String,
        companyId: String,
        state: String,
        code: String,
    ): Completable =
        spendoApi.connectStripe(bearerToken(token), companyId, state, code).mapCompletableApiError()

    /**
     * redirectUrl is forwarded as given. The StripeLinkResponse comes straight from getStripeLink.
     */
    override fun getStripeLink(
        token: String,
        companyId: String,
        redirectUrl: String,
    ): Single<StripeLinkResponse> =
        spendoApi.getStripeLink(bearerToken(token), companyId, redirectUrl).mapApiError()

    /**
     * Reads the post-payment for one reservation by the same key that deletePostPayment uses.
     */
    override fun getPostPayment(
        token: String,
        reservationId: String,
    ): Single<PostPaymentResponse> =
        spendoApi.getPostPayment(bearerToken(token), reservationId).mapApiError()

    /**
     * Calendars for one required serviceId; getCompanyCalendarEntries below accepts a null type
     * instead.
     */
    override fun getServiceCalendars(
        token: String,
        companyId: String,
        serviceId: String,
    ): Single<List<CompanyCalendarResponse>> =
        spendoApi.getServiceCalendars(bearerToken(token), companyId, serviceId).mapApiError()

    /**
     * Calls getCalendars. type may be null and is forwarded unchanged.
     */
    override fun getCompanyCalendarEntries(
        token: String,
        companyId: String,
        type: String?,
    ): Single<List<CompanyCalendarResponse>> =
        spendoApi.getCalendars(bearerToken(token), companyId, type).mapApiError()

    /**
     * Calls getCalendarServices. The result is a list of service details, not calendars.
     */
    override fun getCalendarServices(
        token: String,
        companyId: String,
        calendarId: String,
    ): Single<List<ServiceDetailsResponse>> =
        spendoApi.getCalendarServices(bearerToken(token), companyId, calendarId).mapApiError()

    /**
     * Lists the tickets of one service within a company.
     */
    override fun getServiceTickets(
        token: String,
        companyId: String,
        serviceId: String,
    ): Single<List<ServiceTicketsResponse>> =
        spendoApi.getServiceTickets(bearerToken(token), companyId, serviceId).mapApiError()

    /**
     * Reschedules through rescheduleReservation, reusing TimeReservationRequest from
     * createTimeReservation together with the reservationId.
     */
    override fun updateTimeReservation(
        token: String,
        reservationId: String,
        request: TimeReservationRequest,
    ): Single<NewReservationResponse> =
        spendoApi.rescheduleReservation(bearerToken(token), reservationId, request).mapApiError()

    /**
     * Passes the caller's CreateTimeServiceReservationRequest unchanged with the Bearer token.
     */
    override fun createTimeServiceReservation(
        token: String,
        request: CreateTimeServiceReservationRequest,
    ): Single<NewReservationResponse> =
        spendoApi.createTimeServiceReservation(bearerToken(token), request).mapApiError()

    /**
     * Uses the same request and response types as fetchTimeslots, but attaches a Bearer token and
     * calls fetchTimeslots on the backend.
     */
    override fun fetchCompanyTimeslots(
        token: String,
        request: TimeslotsRequest,
    ): Single<CompanyTimeslotsResponse> =
        spendoApi.fetchTimeslots(bearerToken(token), request).mapApiError()

    /**
     * Takes no token and goes through fetchTimeslotsWithoutToken. The request and response types
     * are shared with fetchCompanyTimeslots.
     */
    override fun fetchTimeslots(request: TimeslotsRequest): Single<CompanyTimeslotsResponse> =
        spendoApi.fetchTimeslotsWithoutToken(request).mapApiError()

    /**
     * destination is a separate positional argument. instanceId and the Int platform go into
     * PushTokenRequest, and platform is forwarded without checks.
     */
    override fun registerPushToken(
        token: String,
        destination: String,
        instanceId: String,
        platform: Int,
    ): Completable =
        spendoApi.registerPushToken(
            bearerToken(token),
            destination,
            PushTokenRequest(instanceId, platform),
        ).mapCompletableApiError()

    /**
     * Only instanceId goes in the body. Unlike registerPushToken, no platform is sent.
     */
    override fun unregisterPushToken(
        token: String,
        destination: String,
        instanceId: String,
    ): Completable =
        spendoApi.unregisterPushToken(
            bearerToken(token),
            destination,
            UnregisterPushTokenRequest(instanceId),
        ).mapCompletableApiError()
}
