package lv.chi.data.model.products

import com.squareup.moshi.JsonClass

/**
 * Răspuns de creare plată
 */
@JsonClass(generateAdapter = true)
data class CreateProductPaymentResponse(
    val transactionId: String,
    val secret: String
)
