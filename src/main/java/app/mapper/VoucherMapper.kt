package app.mapper

import android.content.Context
import api.checkout.DiscountType
import api.checkout.PromoCode
import app.format.FormatPriceUseCase
import lv.chi.spendo.business.R.string as ErrorStrings
import app.util.FormatText
import lv.chi.domain.model.feed.FeedKind

/**
 * Extensiones de presentación para [PromoCode].
 */

/**
 * Texto de la acción de canje de un [PromoCode] según su tipo de producto.
 */
fun PromoCode.toRedeemAction(): FormatText = when (productType) {
    // Only Code shows the raw code text. The other kinds show a fixed string and ignore code.
    FeedKind.Code         -> FormatText.JustText(code)
    FeedKind.Subscription -> FormatText.NoArgText(ErrorStrings.display_subscription)
    FeedKind.Gift         -> FormatText.NoArgText(ErrorStrings.display_gift)
}

/**
 * Importe del descuento sobre el [total] dado.
 * Para [DiscountType.Percent] aplica el porcentaje; para [DiscountType.Amount] devuelve el valor fijo.
 */
fun PromoCode.calculateDiscountAmount(total: Int): Int = when (discountType) {
    // Integer division truncates the result. For example, total 1999 with 15 percent gives 29985 /
    // 100 = 299.
    DiscountType.Percent -> total * discount / 100
    // The fixed amount is returned as is, whatever the total is.
    DiscountType.Amount  -> discount
}

/**
 * Same branches as toRedeemAction, except that Code is wrapped in a formatted resource instead of
 * being shown bare.
 */
fun PromoCode.toRedeemActionWithCode(): FormatText = when (productType) {
    FeedKind.Code         -> FormatText.SingleArgText(ErrorStrings.res_display_code, code)
    FeedKind.Subscription -> FormatText.NoArgText(ErrorStrings.display_subscription)
    FeedKind.Gift         -> FormatText.NoArgText(ErrorStrings.display_gift)
}

/**
 * Etiqueta de descuento formateada según [DiscountType]:
 * - Importe fijo: "-<precio> (<acción>)"
 * - Porcentaje:   "-<descuento>% (<acción>)"
 */
fun PromoCode.formatDiscountLabel(context: Context, formatPriceUseCase: FormatPriceUseCase): String {
    // The action is resolved before the when, so the suffix is always appended. For example, a 15
    // percent discount gives "-15% (action)".
    val action = toRedeemAction().resolve(context)
    return when (discountType) {
        DiscountType.Amount  -> "-${formatPriceUseCase.format(discount, currency)}"
        DiscountType.Percent -> "-$discount%"
    } + " ($action)"
}

object VoucherMapper {
    fun toRedeemActionWithCode(promoCode: PromoCode): FormatText = promoCode.toRedeemActionWithCode()

    fun calculateDiscountAmount(promoCode: PromoCode, total: Int): Int = promoCode.calculateDiscountAmount(total)

    fun formatDiscountLabel(promoCode: PromoCode, context: Context, formatPriceUseCase: FormatPriceUseCase): String =
        promoCode.formatDiscountLabel(context, formatPriceUseCase)
}
