package app.api

import ef.b_2
import ef.s_2
import lv.chi.data.model.auth.LoginResponse
import lv.chi.data.model.auth.MyUserResponse
import lv.chi.data.model.auth.TokenResponse
import lv.chi.data.model.code.TmpCodeResponse
import lv.chi.data.model.code.VerifyCodeResponse
import lv.chi.data.model.company.ClientReservationResponse
import lv.chi.data.model.company.ClientResponse
import lv.chi.data.model.company.CompanyActionableStatsResponse
import lv.chi.data.model.company.CompanyInfoResponse
import lv.chi.data.model.company.ShortClientResponse
import lv.chi.data.model.feed.ImageInfoResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.feed.ServiceTicketsResponse
import lv.chi.data.model.imageupload.UploadImageResponse
import lv.chi.data.model.reservation.CompanyReservationDetailsResponse
import lv.chi.data.model.reservation.CompanyReservationsListResponse
import lv.chi.data.model.reservation.CreateTimeServiceReservationRequest
import lv.chi.data.model.reservation.MoveReservationRequest
import lv.chi.data.model.reservation.NewReservationResponse
import lv.chi.data.model.reservation.PostPaymentResponse
import lv.chi.data.model.reservation.ReservationUpdateRequest
import lv.chi.data.model.reservation.TimeReservationRequest
import lv.chi.data.model.review.CompanyReviewsResponse
import lv.chi.data.model.schedule.CompanyCalendarResponse
import lv.chi.data.model.schedule.ScheduleResponse
import lv.chi.data.model.schedule.WorkHoursChangeRequest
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
import lv.chi.data.model.stripe.StripeLinkResponse
import lv.chi.data.model.timeslots.CompanyTimeslotsResponse
import lv.chi.data.model.timeslots.TimeslotsRequest
import lv.chi.data.model.user.UserCompaniesResponse

/**
 * Every call returns either s_2 carrying a decoded response or b_2 when only success or failure
 * matters; errors from these streams can be passed through mapSingleErrors or mapCompletableErrors
 * to get ResponseError values.
 */
interface ApiService {

    /**
     * Login and registration take no token; both return a LoginResponse.
     */
    fun login(
        username: String,
        password: String
    ): s_2<LoginResponse>

    fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        password: String,
        language: String
    ): s_2<LoginResponse>

    fun fetchCompanyTimeslots(
        token: String,
        body: TimeslotsRequest
    ): s_2<CompanyTimeslotsResponse>

    fun requestTemporaryCode(phoneNumber: String): s_2<TmpCodeResponse>

    fun verifyCode(
        countryCode: String,
        code: String
    ): s_2<VerifyCodeResponse>

    /**
     * Takes the refresh token itself, not an access token, and yields a new TokenResponse.
     */
    fun refreshToken(refreshToken: String): s_2<TokenResponse>

    fun getMyUser(
        token: String,
        userId: String
    ): s_2<MyUserResponse>

    fun updateMyUser(
        token: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        dateOfBirth: String,
        language: String
    ): s_2<MyUserResponse>

    fun deleteReservation(
        token: String,
        companyId: String,
        reservationId: String
    ): b_2

    /**
     * Status is sent as a name plus an integer value, so both must match what the server expects
     * for that status.
     */
    fun setReservationStatus(
        token: String,
        companyId: String,
        reservationId: String,
        status: String,
        statusValue: Int
    ): b_2

    /**
     * Sets a single named boolean flag on one reservation.
     */
    fun setReservationFlag(
        token: String,
        companyId: String,
        reservationId: String,
        flagName: String,
        flagValue: Boolean
    ): b_2

    fun getReservations(
        authToken: String,
        companyId: String
    ): s_2<CompanyReservationsListResponse>

    fun getReservationDetails(
        authToken: String,
        companyId: String,
        reservationId: String
    ): s_2<CompanyReservationDetailsResponse>

    fun createSlot(
        token: String,
        companyId: String,
        body: CreateSlotRequest
    ): s_2<NewSlotResponse>

    /**
     * Fetches several reservations in one call; the order of the result is not tied to the order
     * of the ids.
     */
    fun getReservationsByIds(
        authToken: String,
        companyId: String,
        reservationIds: List<String>
    ): s_2<CompanyReservationsListResponse>

    fun getServiceDetails(
        authToken: String,
        companyId: String,
        serviceName: String
    ): s_2<List<ServiceDetailsResponse>>

    /**
     * Moving a reservation yields a NewReservationResponse, so the moved reservation can have a
     * new identity.
     */
    fun moveReservation(
        authToken: String,
        companyId: String,
        body: MoveReservationRequest
    ): s_2<NewReservationResponse>

    fun createSlotServiceReservation(
        authToken: String,
        body: CreateSlotServiceReservationRequest
    ): s_2<NewReservationResponse>

    fun cancelSlot(
        token: String,
        companyId: String,
        slotId: String
    ): b_2

    fun checkInSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: CheckInSlotRequest
    ): b_2

    fun checkoutSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: CheckoutSlotRequest
    ): b_2

    /**
     * The query string is passed through as given to filter the company's slots.
     */
    fun getCompanySlots(
        token: String,
        companyId: String,
        queryValue: String
    ): s_2<List<LanraNexResponse>>

    /**
     * Unlike most calls here it takes no company id; the reservation id alone identifies the
     * target.
     */
    fun updateTimeReservation(
        token: String,
        reservationId: String,
        body: TimeReservationRequest
    ): s_2<NewReservationResponse>

    fun getSlotDetails(
        token: String,
        companyId: String,
        slotId: String
    ): s_2<LanraNexDetailsResponse>

    fun createTimeServiceReservation(
        token: String,
        body: CreateTimeServiceReservationRequest
    ): s_2<NewReservationResponse>

    fun getSlotReservations(
        token: String,
        companyId: String,
        slotId: String
    ): s_2<List<LanraNexReservationResponse>>

    fun createTimeReservation(
        token: String,
        body: TimeReservationRequest
    ): s_2<NewReservationResponse>

    fun getSchedules(
        token: String,
        companyId: String,
        date: String
    ): s_2<List<ScheduleResponse>>

    fun getActionableStats(
        authToken: String,
        companyId: String
    ): s_2<CompanyActionableStatsResponse>

    fun createClient(
        token: String,
        companyId: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        dateOfBirth: String,
        sex: String,
        notes: String
    ): s_2<ClientResponse>

    fun getCompanyCalendarEntries(
        authToken: String,
        companyId: String,
        date: String
    ): s_2<List<CompanyCalendarResponse>>

    fun getSlotCheckIns(
        authToken: String,
        companyId: String,
        slotId: String
    ): s_2<List<LanraNexCheckInResponse>>

    fun updateReservation(
        token: String,
        companyId: String,
        request: ReservationUpdateRequest
    ): s_2<NewReservationResponse>

    /**
     * Deletes by reservation id without a company id, unlike deleteReservation.
     */
    fun deleteReservationById(
        authorization: String,
        reservationId: String
    ): b_2

    fun createClientDetailed(
        token: String,
        companyId: String,
        clientId: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        dateOfBirth: String,
        gender: String,
        notes: String
    ): s_2<ClientResponse>

    fun uploadImage(
        authHeader: String
    ): s_2<UploadImageResponse>

    fun getStripeLink(
        authHeader: String,
        companyId: String,
        reservationId: String
    ): s_2<StripeLinkResponse>

    fun removeSlotReservation(
        token: String,
        companyId: String,
        slotId: String
    ): b_2

    fun removeSlotReservation2(
        token: String,
        companyId: String,
        slotId: String
    ): b_2

    fun getClient(
        token: String,
        companyId: String,
        clientId: String
    ): s_2<ClientResponse>

    /**
     * Takes two company ids; both must be supplied even when they are the same.
     */
    fun deleteClientReservation(
        token: String,
        companyId: String,
        companyId2: String,
        reservationId: String
    ): b_2

    fun getClientReservations(
        token: String,
        companyId: String,
        id: String
    ): s_2<List<ClientReservationResponse>>

    fun getShortClients(
        token: String,
        companyId: String,
        query: String
    ): s_2<List<ShortClientResponse>>

    fun updateSlot(
        token: String,
        companyId: String,
        slotId: String,
        request: UpdateSlotRequest
    ): s_2<NewSlotResponse>

    fun getImageInfo(
        token: String,
        imageName: String
    ): s_2<ImageInfoResponse>

    fun getServiceTickets(
        authToken: String,
        companyId: String,
        slotId: String
    ): s_2<List<ServiceTicketsResponse>>

    /**
     * Sets an absolute count for the service rather than adding to it.
     */
    fun setServiceCount(
        authToken: String,
        companyId: String,
        serviceId: String,
        count: Int
    ): b_2

    fun setServiceStatus(
        authHeader: String,
        companyId: String,
        status: Int
    ): b_2

    fun getUserCompanies(
        token: String
    ): s_2<List<UserCompaniesResponse>>

    fun updateCompanyVisibility(
        token: String,
        companyId: String,
        update: Boolean
    ): b_2

    fun getCompanyInfo(
        token: String,
        companyId: String
    ): s_2<CompanyInfoResponse>

    /**
     * The response has the same shape as the request, returning the stored work hours.
     */
    fun changeWorkHours(
        token: String,
        companyId: String,
        scheduleId: String,
        request: WorkHoursChangeRequest
    ): s_2<WorkHoursChangeRequest>

    fun copySlot(
        token: String,
        companyId: String,
        request: CopySlotRequest
    ): b_2

    fun getCompanyCalendar(
        token: String,
        companyId: String,
        date: String
    ): s_2<List<CompanyCalendarResponse>>

    /**
     * The only call here without any auth argument besides login, registration and the code calls.
     */
    fun fetchTimeslots(
        request: TimeslotsRequest
    ): s_2<CompanyTimeslotsResponse>

    fun postPayment(
        token: String,
        companyId: String
    ): s_2<PostPaymentResponse>

    /**
     * Publishing and capacity are always updated together in one call.
     */
    fun updateSlotPublished(
        token: String,
        companyId: String,
        slotId: String,
        published: Boolean,
        maximalCapacity: Int
    ): b_2

    fun getCompanyReviews(
        token: String,
        companyId: String
    ): s_2<List<CompanyReviewsResponse>>
}
