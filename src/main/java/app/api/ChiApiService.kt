/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one endpoint's verb and
 * path, and Retrofit builds the implementation that turns a call into a request. Callers pass the
 * access token as the Authorization header value on every call that takes one, along with path,
 * query and body values. Request bodies are serialized from the lv.chi model types, and responses
 * are parsed back into them. Every method returns an RxJava Single or Completable, so no request
 * goes out until the result is subscribed. Groups run from auth and images through users,
 * companies, clients, reservations, slots, payments, Stripe and push tokens.
 */
package app.api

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
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path begins with a slash, which Retrofit resolves against the host of the base URL, so any
 * path segment in the base URL is dropped. Token parameters go into the Authorization header
 * verbatim, and nothing here adds a scheme prefix, so the caller's string must already be the full
 * header value.
 */
interface ChiApiService {
    // Auth
    @POST("/api/auth/refresh")
    fun refreshToken(@Body refreshBody: RefreshRequest): Single<TokenResponse>

    /**
     * Register, login and the code calls below, like refreshToken above, carry no Authorization
     * header, so they can be called before any access token exists; refreshToken is the one that
     * yields a TokenResponse.
     */
    @POST("/api/auth/register")
    fun register(@Body registerBody: RegisterLoginRequest): Single<LoginResponse>

    /**
     * Returns the same LoginResponse as register, so both sign-in paths can be handled by one
     * piece of response code.
     */
    @POST("/api/auth/login")
    fun login(@Body loginBody: LoginRequest): Single<LoginResponse>

    /**
     * Code request and verify form a pair: requestCode replies with a TmpCodeResponse and
     * verifyCode sends a VerifyCodeRequest; which values carry from one to the other is defined in
     * the model types.
     */
    @POST("/api/auth/code/request")
    fun requestCode(@Body body: CodeRequest): Single<TmpCodeResponse>

    @POST("/api/auth/code/verify")
    fun verifyCode(@Body body: VerifyCodeRequest): Single<VerifyCodeResponse>

    //Images
    @POST("/api/images/uploads/create")
    fun createImageUpload(
        @Header("Authorization") token: String
    ): Single<UploadImageResponse>

    /**
     * Second step after createImageUpload: the upload id fills the {upload_id} segment,
     * URL-encoded by Retrofit, and the reply is an ImageInfoResponse rather than another upload
     * response.
     */
    @POST("/api/images/uploads/confirm/{upload_id}")
    fun confirmImageUpload(
        @Header("Authorization") token: String,
        @Path("upload_id") uploadId: String
    ): Single<ImageInfoResponse>

    // User
    @PUT("/api/user/me/email")
    fun updateUserEmail(
        @Header("Authorization") token: String,
        @Body body: UpdateUserEmailRequest
    ): Single<MyUserResponse>

    /**
     * Profile fields go through PUT /api/user/me, while the email has its own /me/email route;
     * both reply with MyUserResponse, so the caller can refresh its user state from either one.
     */
    @PUT("/api/user/me")
    fun updateUserProfile(
        @Header("Authorization") token: String,
        @Body body: UpdateUserProfileRequest
    ): Single<MyUserResponse>

    /**
     * Uses the v2 prefix, unlike the other user routes, and returns a list, which may be empty.
     */
    @GET("/api/v2/user/me/companies")
    fun getUserCompanies(
        @Header("Authorization") token: String,
    ): Single<List<UserCompaniesResponse>>

    // Companies
    @GET("/api/companies/{company_id}")
    fun getCompany(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String
    ): Single<CompanyInfoResponse>

    /**
     * Reviews and the calendar lookups below take only ids in the path, so the token header is
     * what identifies the caller.
     */
    @GET("/api/companies/{company_id}/reviews")
    fun getCompanyReviews(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String
    ): Single<List<CompanyReviewsResponse>>

    /**
     * Uses the v3 prefix and a required date query; the string is sent as given, so its format
     * must match what the server accepts.
     */
    @GET("/api/v3/companies/{company_id}/schedule")
    fun getSchedule(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("date") date: String
    ): Single<List<ScheduleResponse>>

    /**
     * type is nullable: when it is null, Retrofit leaves the parameter out of the URL entirely
     * rather than sending an empty value.
     */
    @GET("/api/companies/{company_id}/calendars")
    fun getCalendars(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("type") type: String?
    ): Single<List<CompanyCalendarResponse>>

    /**
     * Lookups run both ways, calendar to services here and service to calendars in
     * getServiceCalendars below, each keyed by its own path ids under the same company.
     */
    @GET("/api/companies/{company_id}/calendars/{calendar_id}/services")
    fun getCalendarServices(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("calendar_id") calendarId: String
    ): Single<List<ServiceDetailsResponse>>

    @GET("/api/companies/{company_id}/services/{service_id}/tickets")
    fun getServiceTickets(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("service_id") serviceId: String
    ): Single<List<ServiceTicketsResponse>>

    @GET("/api/companies/{company_id}/services/{service_id}/calendars")
    fun getServiceCalendars(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("service_id") serviceId: String
    ): Single<List<CompanyCalendarResponse>>

    /**
     * Unlike most writes here, the reply is parsed back into the same WorkHoursChangeRequest type
     * that was posted.
     */
    @POST("/api/companies/{company_id}/calendars/{calendar_id}/hours")
    fun changeWorkHours(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("calendar_id") calendarId: String,
        @Body body: WorkHoursChangeRequest
    ): Single<WorkHoursChangeRequest>

    //Clients
    @GET("/api/companies/{company_id}/clients")
    fun getShortClients(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("from") from: String?
    ): Single<List<ShortClientResponse>>

    /**
     * Returns the full ClientResponse for one client, whereas getShortClients above returns the
     * lighter ShortClientResponse list, filtered only by an optional from query that is omitted
     * when null.
     */
    @GET("/api/companies/{company_id}/clients/{client_id}")
    fun getClient(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("client_id") clientId: String
    ): Single<ClientResponse>

    /**
     * Create and update both send a CreateClientRequest body; update differs only by its verb and
     * the client id in the path.
     */
    @POST("/api/companies/{company_id}/clients")
    fun createClient(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Body body: CreateClientRequest
    ): Single<ClientResponse>

    @PUT("/api/companies/{company_id}/clients/{client_id}")
    fun updateClient(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("client_id") clientId: String,
        @Body body: CreateClientRequest
    ): Single<ClientResponse>

    /**
     * As a Completable, this ignores any response body and reports only success or failure.
     */
    @DELETE("/api/companies/{company_id}/clients/{client_id}")
    fun deleteClient(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("client_id") clientId: String
    ): Completable

    @GET("/api/companies/{company_id}/clients/{client_id}/reservations")
    fun getClientReservations(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("client_id") clientId: String
    ): Single<List<ClientReservationResponse>>

    //Reservations
    @POST("/api/v3/timeslots")
    fun fetchTimeslots(
        @Header("Authorization") token: String,
        @Body body: TimeslotsRequest
    ): Single<CompanyTimeslotsResponse>

    /**
     * Same POST /api/v3/timeslots as fetchTimeslots above, but with no Authorization header, so
     * timeslots can be requested without a signed-in user.
     */
    @POST("/api/v3/timeslots")
    fun fetchTimeslotsWithoutToken(@Body body: TimeslotsRequest): Single<CompanyTimeslotsResponse>

    @GET("/api/v2/companies/{company_id}/reservations/stats")
    fun getReservationStats(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String
    ): Single<CompanyActionableStatsResponse>

    @GET("/api/v2/companies/{company_id}/reservations/actionable")
    fun getActionableReservations(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String
    ): Single<CompanyReservationsListResponse>

    /**
     * status is optional: a null value drops the query parameter, and any other value is sent as
     * the given string.
     */
    @GET("/api/v2/companies/{company_id}/reservations")
    fun getReservations(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("status") status: String?
    ): Single<CompanyReservationsListResponse>

    /**
     * There are two create paths: /reserve takes a TimeReservationRequest, while /create below
     * takes a service reservation body. createSlotServiceReservation further down posts a
     * different body type to that same /create URL.
     */
    @POST("/api/v2/reservations/reserve")
    fun createTimeReservation(
        @Header("Authorization") token: String,
        @Body body: TimeReservationRequest
    ): Single<NewReservationResponse>

    @POST("/api/v2/reservations/create")
    fun createTimeServiceReservation(
        @Header("Authorization") token: String,
        @Body body: CreateTimeServiceReservationRequest
    ): Single<NewReservationResponse>

    @DELETE("/api/v2/reservations/{reservationId}")
    fun deleteReservation(
        @Header("Authorization") token: String,
        @Path("reservationId") reservationId: String,
        @Query("deleteFuture") deleteFuture: Boolean
    ): Completable

    /**
     * updateReservation and rescheduleReservation below both PUT to this one URL. Only the body
     * type differs, ReservationUpdateRequest here and TimeReservationRequest there, so what is
     * sent depends entirely on the fields serialized from the chosen body.
     */
    @PUT("/api/reservations/{reservation_id}")
    fun updateReservation(
        @Header("Authorization") token: String,
        @Path("reservation_id") reservationId: String,
        @Body body: ReservationUpdateRequest
    ): Single<NewReservationResponse>

    @PUT("/api/reservations/{reservation_id}")
    fun rescheduleReservation(
        @Header("Authorization") token: String,
        @Path("reservation_id") reservationId: String,
        @Body body: TimeReservationRequest
    ): Single<NewReservationResponse>

    /**
     * Moving a reservation has its own /move route and MoveReservationRequest body, separate from
     * the reschedule PUT above.
     */
    @PUT("/api/reservations/{reservationId}/move")
    fun moveReservation(
        @Header("Authorization") token: String,
        @Path("reservationId") reservationId: String,
        @Body body: MoveReservationRequest
    ): Single<NewReservationResponse>

    /**
     * Reads one reservation nested under a company path, while the state changes below address the
     * reservation by its id alone.
     */
    @GET("/api/companies/{company_id}/reservations/{reservation_id}")
    fun getReservation(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("reservation_id") reservationId: String
    ): Single<CompanyReservationDetailsResponse>

    /**
     * Confirm, cancel and finish are each a POST with a body that returns a Completable, so a
     * caller that needs the new state must fetch the reservation again.
     */
    @POST("/api/reservations/{reservation_id}/confirm")
    fun confirmReservation(
        @Header("Authorization") token: String,
        @Path("reservation_id") reservationId: String,
        @Body body: ConfirmReservationBody
    ): Completable

    @POST("/api/reservations/{reservationId}/cancel")
    fun cancelReservation(
        @Header("Authorization") token: String,
        @Path("reservationId") reservationId: String,
        @Body request: CancelReservationRequest
    ): Completable

    @POST("/api/reservations/{reservation_id}/finish")
    fun finishReservation(
        @Header("Authorization") token: String,
        @Path("reservation_id") reservationId: String,
        @Body body: FinishReservationRequest
    ): Completable

    // Slots
    @GET("/api/companies/{company_id}/slots")
    fun getSlots(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("date") date: String
    ): Single<List<LanraNexResponse>>

    /**
     * Returns a LanraNexDetailsResponse for one slot, while getSlots above lists LanraNexResponse
     * items for its required date query.
     */
    @GET("/api/companies/{company_id}/slots/{slot_id}")
    fun getSlot(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String
    ): Single<LanraNexDetailsResponse>

    /**
     * createSlot and updateSlot both reply with a NewSlotResponse; update adds the slot id to the
     * path and uses PUT.
     */
    @POST("/api/companies/{company_id}/slots")
    fun createSlot(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Body body: CreateSlotRequest
    ): Single<NewSlotResponse>

    @PUT("/api/companies/{company_id}/slots/{slot_id}")
    fun updateSlot(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String,
        @Body body: UpdateSlotRequest
    ): Single<NewSlotResponse>

    /**
     * Copying posts to the fixed /slots/copy segment and reports only completion.
     */
    @POST("/api/companies/{company_id}/slots/copy")
    fun copySlots(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Body body: CopySlotRequest
    ): Completable

    @POST("/api/companies/{company_id}/slots/{slot_id}/cancel")
    fun cancelSlot(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String,
        @Body request: CancelSlotRequest
    ): Completable

    /**
     * GET and POST on the same .../reservations/checkins path read and add check-ins. checkInSlot,
     * the POST, reports only completion, so this call is how the result is read back.
     */
    @GET("/api/companies/{company_id}/slots/{slot_id}/reservations/checkins")
    fun getSlotCheckIns(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String
    ): Single<List<LanraNexCheckInResponse>>

    @GET("/api/companies/{company_id}/slots/{slot_id}/reservations")
    fun getSlotReservations(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String
    ): Single<List<LanraNexReservationResponse>>

    @POST("/api/companies/{company_id}/slots/{slot_id}/reservations/checkins")
    fun checkInSlot(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String,
        @Body request: CheckInSlotRequest
    ): Completable

    /**
     * Takes three ids, and each one is URL-encoded separately into its own path segment.
     */
    @PUT("/api/companies/{company_id}/slots/{slot_id}/reservations/{reservation_id}")
    fun updateSlotReservation(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String,
        @Path("reservation_id") reservationId: String,
        @Body body: UpdateSlotReservationRequest
    ): Completable

    @POST("/api/companies/{company_id}/slots/{slot_id}/finish")
    fun finishSlot(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Path("slot_id") slotId: String,
        @Body body: CheckoutSlotRequest
    ): Completable

    /**
     * Shares POST /api/v2/reservations/create with createTimeServiceReservation; only the
     * serialized body type differs.
     */
    @POST("/api/v2/reservations/create")
    fun createSlotServiceReservation(
        @Header("Authorization") token: String,
        @Body body: CreateSlotServiceReservationRequest
    ): Single<NewReservationResponse>

    //Payments
    @POST("/api/payments/post")
    fun createReservationPayment(
        @Header("Authorization") token: String,
        @Body body: CreateReservationPaymentRequest
    ): Completable

    /**
     * createReservationPayment, this method and deletePostPayment share /api/payments/post and
     * differ only by verb. Here and on DELETE the reservation id travels as a query parameter,
     * while the POST sends only a body.
     */
    @GET("/api/payments/post")
    fun getPostPayment (
        @Header("Authorization") token: String,
        @Query("reservationId") reservationId: String
    ): Single<PostPaymentResponse>

    @DELETE("/api/payments/post")
    fun deletePostPayment (
        @Header("Authorization") token: String,
        @Query("reservationId") reservationId: String
    ): Completable

    //Stripe
    @GET("/api/companies/{company_id}/stripe")
    fun getStripeLink(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("redirectUrl") redirectUrl: String
    ): Single<StripeLinkResponse>

    /**
     * Sends state and code only as query parameters on a PUT with no request body, and reports
     * only completion.
     */
    @PUT("/api/companies/{company_id}/stripe")
    fun connectStripe(
        @Header("Authorization") token: String,
        @Path("company_id") companyId: String,
        @Query("state") state: String,
        @Query("code") code: String
    ): Completable

    //Notifications
    @POST("/api/push/{destination}/tokens/register")
    fun registerPushToken(
        @Header("Authorization") token: String,
        @Path("destination") destination: String,
        @Body body: PushTokenRequest
    ): Completable

    /**
     * Register and unregister both take the {destination} path segment to pick the push target,
     * and their bodies differ: PushTokenRequest versus UnregisterPushTokenRequest.
     */
    @POST("/api/push/{destination}/tokens/unregister")
    fun unregisterPushToken(
        @Header("Authorization") token: String,
        @Path("destination") destination: String,
        @Body body: UnregisterPushTokenRequest
    ): Completable
}
