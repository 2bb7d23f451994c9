/*
 * Pass nullable payment info and promo code straight to a PaymentDetailsView; null values are
 * forwarded unchanged, leaving their handling to the view.
 */
package app.payment.ui

import api.checkout.PromoCode
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentInfo

fun bindPaymentInfo(view: PaymentDetailsView, info: PaymentInfo?) {
    view.setPaymentInfo(info)
}

fun bindPromoCode(view: PaymentDetailsView, promoCode: PromoCode?) {
    view.setPromoCode(promoCode)
}
