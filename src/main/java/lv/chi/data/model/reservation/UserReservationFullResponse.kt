package lv.chi.data.model.reservation

import com.squareup.moshi.JsonClass
import lv.chi.data.model.feed.CalendarFeedResponse
import lv.chi.data.model.feed.CompanyDetailsResponse
import lv.chi.data.model.feed.ServiceDetailsResponse
import lv.chi.data.model.review.ReviewStatusResponse
import lv.chi.data.model.slot.SpotsCountResponse

/**
 * Полный ответ для одного бронирования.
 * Moshi DTO со сгенерированным адаптером.
 */
@JsonClass(generateAdapter = true)
data class UserReservationFullResponse(
    /** ID бронирования */
    val id: String,
    val deepLink: String? = null,
    /** Тип бронирования */
    val type: String,
    /** Дата начала бронирования */
    val startDate: String,
    /** Дата конца бронирования */
    val endDate: String,
    /** Таймзона бронирования */
    val timeZone: String,
    /** Текущий статус бронирования */
    val status: String,
    /** Цена бронирования */
    val price: Int?,
    val originalPrice: Int? = null,
    /** Валюта цены */
    val currency: String,
    /** Указана ли комиссия отдельно */
    val isExplicitFee: Boolean? = false,

    /** Информация о компании */
    val company: CompanyDetailsResponse,

    /** Календарь, к которому относится бронирование */
    val calendar: CalendarFeedResponse,

    /** Информация об услуге */
    val service: ServiceDetailsResponse,

    /** История изменения статусов */
    val history: List<ReservationStatusChangeResponse>,

    /** Статус отзыва, может отсутствовать */
    val review: ReviewStatusResponse?,

    /** Находится ли бронирование в Saved */
    val isSaved: Boolean,

    /** Изменённые поля */
    val editedFields: List<String>?,

    /** Детали платежа */
    val payment: ReservationPaymentResponse?,

    /** Счётчик спотов */
    val spots: SpotsCountResponse?,

    /** Промокод, применённый к этому бронированию */
    val promoCode: PromoCodeResponse? = null,

    /** Билеты бронирования */
    val tickets: List<ReservationTicketItemResponse>?
)
