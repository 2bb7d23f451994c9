package lv.chi.data.model.products

import com.squareup.moshi.JsonClass

/**
 * Body pentru creare de plată produs
 */
@JsonClass(generateAdapter = true)
data class CreateProductPaymentRequest(
    val productId: String,
    val startDate: String
)
