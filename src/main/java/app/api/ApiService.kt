/*
 * Declares the remote operations the app uses: phone sign-in and registration, token refresh,
 * company reservations, slots and their check-ins, clients, schedules and calendars, payments,
 * images and push tokens. Every call takes a token string as its first argument except login,
 * registerUser, requestTemporaryCode, verifyCode, refreshToken and fetchTimeslots, which take no
 * token. Request data is passed either as flat parameters or as one request object such as
 * TimeslotsRequest or CreateSlotRequest. Results come back as decoded response models or lists of
 * them.
 */
package app.api

import io.reactivex.Completable
import io.reactivex.Single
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
 * Every call returns either Single carrying a decoded response or Completable when only success or failure
 * matters; errors from these streams can be passed through mapSingleErrors or mapCompletableErrors
 * to get ResponseError values.
 */
interface ApiService {

    /**
     * Takes a phone number and a code and returns LoginResponse, the same type registerUser
     * returns, so callers can handle both results the same way.
     */
    fun login(
        phoneNumber: String,
        code: String
    ): Single<LoginResponse>

    /**
     * Unlike login, this also needs isoCode, both names and feedPreference, all as non-null
     * strings.
     */
    fun registerUser(
        isoCode: String,
        phoneNumber: String,
        code: String,
        firstName: String,
        lastName: String,
        feedPreference: String
    ): Single<LoginResponse>

    /**
     * Takes the same request type and returns the same response type as fetchTimeslots, but this
     * call carries a token and that one does not.
     */
    fun fetchCompanyTimeslots(
        token: String,
        request: TimeslotsRequest
    ): Single<CompanyTimeslotsResponse>

    fun requestTemporaryCode(phoneNumber: String): Single<TmpCodeResponse>

    /**
     * Takes the same phoneNumber and code pair as login but returns VerifyCodeResponse instead of
     * LoginResponse.
     */
    fun verifyCode(
        phoneNumber: String,
        code: String
    ): Single<VerifyCodeResponse>

    /**
     * Takes the refresh token string itself in place of an access token and returns TokenResponse.
     */
    fun refreshToken(refreshToken: String): Single<TokenResponse>

    /**
     * Changes only the email, which must be non-null here, while updateMyUser takes email as
     * nullable alongside other fields; both return MyUserResponse.
     */
    fun updateUserEmail(
        token: String,
        email: String
    ): Single<MyUserResponse>

    /**
     * firstName is the only required profile field, and the other five after it are nullable.
     */
    fun updateMyUser(
        token: String,
        firstName: String,
        lastName: String?,
        email: String?,
        imageId: String?,
        birthday: String?,
        feedGenderPreference: String?
    ): Single<MyUserResponse>

    /**
     * comment is non-null here, while finishReservation takes its comment as nullable.
     */
    fun cancelReservation(
        token: String,
        reservationId: String,
        comment: String
    ): Completable

    /**
     * Updates one reservation under its slot through updateSlotReservation, sending status as
     * the request's spots.
     */
    fun updateSlotReservation(
        token: String,
        companyId: String,
        slotId: String,
        reservationId: String,
        status: Int
    ): Completable

    /**
     * Cancels the slot through cancelSlot, sending comment and cancelFutureSlots in
     * CancelSlotRequest.
     */
    fun cancelSlot(
        token: String,
        companyId: String,
        slotId: String,
        comment: String,
        cancelFutureSlots: Boolean
    ): Completable

    /**
     * Takes no filter parameter, so it lists every reservation of the company;
     * getReservationsByIds returns the same list type.
     */
    fun getReservations(
        token: String,
        companyId: String
    ): Single<CompanyReservationsListResponse>

    /**
     * Addressed by both company and reservation id, while reservation actions such as
     * confirmReservation and finishReservation take the reservation id alone.
     */
    fun getReservationDetails(
        token: String,
        companyId: String,
        reservationId: String
    ): Single<CompanyReservationDetailsResponse>

    /**
     * Returns NewSlotResponse, the same type updateSlot returns, while copySlot signals only
     * completion.
     */
    fun createSlot(
        token: String,
        companyId: String,
        body: CreateSlotRequest
    ): Single<NewSlotResponse>

    /**
     * Lists the company's reservations through getReservations, with reservationIds joined by
     * commas into its status query.
     */
    fun getReservationsByIds(
        token: String,
        companyId: String,
        reservationIds: List<String>?
    ): Single<CompanyReservationsListResponse>

    /**
     * Needs both a company id and a calendar id and returns a list of ServiceDetailsResponse for
     * that calendar; getServiceCalendars works the other way, from a service id to calendars.
     */
    fun getCalendarServices(
        token: String,
        companyId: String,
        calendarId: String
    ): Single<List<ServiceDetailsResponse>>

    /**
     * One of six calls that return NewReservationResponse; this one sends a MoveReservationRequest
     * body addressed by reservation id.
     */
    fun moveReservation(
        token: String,
        reservationId: String,
        body: MoveReservationRequest
    ): Single<NewReservationResponse>

    /**
     * Has no company or slot id parameter, so everything beyond the token is carried in the
     * request object.
     */
    fun createSlotServiceReservation(
        token: String,
        request: CreateSlotServiceReservationRequest
    ): Single<NewReservationResponse>

    /**
     * note may be null, so a reservation can be confirmed without one.
     */
    fun confirmReservation(
        token: String,
        reservationId: String,
        note: String?
    ): Completable

    /**
     * Addressed by company and slot id with a CheckInSlotRequest body; getSlotCheckIns reads
     * check-ins for the same pair of ids.
     */
    fun checkInSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: CheckInSlotRequest
    ): Completable

    /**
     * Uses the same company and slot ids as checkInSlot but takes a CheckoutSlotRequest body.
     */
    fun checkoutSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: CheckoutSlotRequest
    ): Completable

    /**
     * date is typed as a plain String, as it is in getSchedules, so nothing in this interface
     * checks its format.
     */
    fun getCompanySlots(
        token: String,
        companyId: String,
        date: String
    ): Single<List<LanraNexResponse>>

    /**
     * Uses the same TimeReservationRequest as createTimeReservation but targets an existing
     * reservation by id.
     */
    fun updateTimeReservation(
        token: String,
        reservationId: String,
        request: TimeReservationRequest
    ): Single<NewReservationResponse>

    /**
     * Returns a single LanraNexDetailsResponse, while getCompanySlots returns a list of
     * LanraNexResponse for a date.
     */
    fun getSlotDetails(
        token: String,
        companyId: String,
        slotId: String
    ): Single<LanraNexDetailsResponse>

    /**
     * Takes CreateTimeServiceReservationRequest, a different type from the TimeReservationRequest
     * that createTimeReservation takes.
     */
    fun createTimeServiceReservation(
        token: String,
        request: CreateTimeServiceReservationRequest
    ): Single<NewReservationResponse>

    /**
     * updateSlotReservation addresses one of these by the same company and slot ids plus a
     * reservation id.
     */
    fun getSlotReservations(
        token: String,
        companyId: String,
        slotId: String
    ): Single<List<LanraNexReservationResponse>>

    fun createTimeReservation(
        token: String,
        request: TimeReservationRequest
    ): Single<NewReservationResponse>

    fun getSchedules(
        token: String,
        companyId: String,
        date: String
    ): Single<List<ScheduleResponse>>

    fun getActionableStats(
        token: String,
        companyId: String
    ): Single<CompanyActionableStatsResponse>

    /**
     * Only firstName is required, and the six other client fields are nullable; updateClient takes
     * the same fields plus clientId.
     */
    fun createClient(
        token: String,
        companyId: String,
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        countryIsoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?
    ): Single<ClientResponse>

    /**
     * type may be null.
     */
    fun getCompanyCalendarEntries(
        token: String,
        companyId: String,
        type: String?
    ): Single<List<CompanyCalendarResponse>>

    fun getSlotCheckIns(
        token: String,
        companyId: String,
        slotId: String
    ): Single<List<LanraNexCheckInResponse>>

    fun updateReservation(
        token: String,
        reservationId: String,
        request: ReservationUpdateRequest
    ): Single<NewReservationResponse>

    /**
     * Deletes the reservation's post payment through deletePostPayment, addressed by reservation
     * id alone.
     */
    fun deletePostPayment(
        token: String,
        reservationId: String
    ): Completable

    /**
     * Returns ClientResponse, like createClient and getClient.
     */
    fun updateClient(
        token: String,
        companyId: String,
        clientId: String,
        firstName: String,
        lastName: String?,
        phoneNumber: String?,
        countryIsoCode: String?,
        email: String?,
        birthday: String?,
        comment: String?
    ): Single<ClientResponse>

    /**
     * Takes only the token and no file data, and returns UploadImageResponse; confirmImageUpload
     * separately takes an uploadId string and returns ImageInfoResponse.
     */
    fun uploadImage(
        token: String
    ): Single<UploadImageResponse>

    /**
     * redirectUrl is a required string; connectStripe takes separate state and code strings for
     * the same company.
     */
    fun getStripeLink(
        token: String,
        companyId: String,
        redirectUrl: String
    ): Single<StripeLinkResponse>

    fun connectStripe(
        token: String,
        companyId: String,
        state: String,
        code: String
    ): Completable

    /**
     * Takes the same destination and instanceId as registerPushToken but no platform.
     */
    fun unregisterPushToken(
        token: String,
        destination: String,
        instanceId: String
    ): Completable

    fun deleteClient(
        token: String,
        companyId: String,
        clientId: String
    ): Completable

    fun getClient(
        token: String,
        companyId: String,
        clientId: String
    ): Single<ClientResponse>

    fun getClientReservations(
        token: String,
        companyId: String,
        clientId: String
    ): Single<List<ClientReservationResponse>>

    /**
     * search may be null, so the call can be made without a search term.
     */
    fun getShortClients(
        token: String,
        companyId: String,
        search: String?
    ): Single<List<ShortClientResponse>>

    fun updateSlot(
        token: String,
        companyId: String,
        slotId: String,
        body: UpdateSlotRequest
    ): Single<NewSlotResponse>

    fun confirmImageUpload(
        token: String,
        uploadId: String
    ): Single<ImageInfoResponse>

    fun getServiceTickets(
        token: String,
        companyId: String,
        serviceId: String
    ): Single<List<ServiceTicketsResponse>>

    /**
     * Registers a push token for the destination through registerPushToken.
     */
    fun registerPushToken(
        token: String,
        destination: String,
        instanceId: String,
        platform: Int
    ): Completable

    /**
     * price is a plain Int, and there is no currency parameter.
     */
    fun createReservationPayment(
        token: String,
        reservationId: String,
        price: Int
    ): Completable

    /**
     * The token is the only input, so the companies returned can depend only on the token.
     */
    fun getUserCompanies(
        token: String
    ): Single<List<UserCompaniesResponse>>

    /**
     * visible is a required Boolean sent alongside the reservation id.
     */
    fun deleteReservation(
        token: String,
        reservationId: String,
        visible: Boolean
    ): Completable

    fun getCompanyInfo(
        token: String,
        companyId: String
    ): Single<CompanyInfoResponse>

    /**
     * Returns the same WorkHoursChangeRequest type it takes as its body, not a separate response
     * model.
     */
    fun changeWorkHours(
        token: String,
        companyId: String,
        calendarId: String,
        body: WorkHoursChangeRequest
    ): Single<WorkHoursChangeRequest>

    fun copySlot(
        token: String,
        companyId: String,
        body: CopySlotRequest
    ): Completable

    fun getServiceCalendars(
        token: String,
        companyId: String,
        serviceId: String
    ): Single<List<CompanyCalendarResponse>>

    fun fetchTimeslots(
        request: TimeslotsRequest
    ): Single<CompanyTimeslotsResponse>

    /**
     * Reads the post payment that deletePostPayment removes; both are addressed by reservation id
     * alone.
     */
    fun getPostPayment(
        token: String,
        reservationId: String
    ): Single<PostPaymentResponse>

    /**
     * Finishes the reservation through finishReservation, sending comment, noShow and discount.
     */
    fun finishReservation(
        token: String,
        reservationId: String,
        comment: String?,
        noShow: Boolean,
        discount: Int
    ): Completable

    /**
     * Returns the company's reviews as one list, and the call has no paging parameter.
     */
    fun getCompanyReviews(
        token: String,
        companyId: String
    ): Single<List<CompanyReviewsResponse>>
}
