/*
 * Declares the payment details views (pay button, icon, amount and label texts, and the promo info
 * icon) as final fields set once by the constructor. The abstract setViewModel lets a subclass
 * store a PaymentDetailsView.PaymentDetailsState in viewModel and bind it. getViewModel returns
 * whatever was last stored, or null before any call.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView;

public abstract class PaymentDetailsBinding extends ViewDataBinding {
  public final MaterialButton payButton;

  public final ImageView icon;

  public final TextView originalPrice;

  public final TextView discountLabel;

  public final TextView promoDiscount;

  public final TextView refundAmount;

  public final TextView overpaidAmount;

  public final TextView totalAmount;

  public final ImageView promoInfoIcon;

  public final TextView refundLabel;

  /**
   * Protected so subclasses can assign it from setViewModel.
   */
  protected PaymentDetailsView.PaymentDetailsState viewModel;

  /**
   * Callers must keep this exact parameter order: several TextView parameters sit next to each
   * other, so a swap would still compile but put views in the wrong fields.
   */
  protected PaymentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton payButton, ImageView icon, TextView originalPrice, TextView subtitle,
      TextView discountLabel, TextView promoDiscount, TextView refundAmount,
      TextView overpaidAmount, TextView totalAmount, ImageView promoInfoIcon,
      TextView refundLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payButton = payButton;
    this.icon = icon;
    this.originalPrice = originalPrice;
    this.discountLabel = discountLabel;
    this.promoDiscount = promoDiscount;
    this.refundAmount = refundAmount;
    this.overpaidAmount = overpaidAmount;
    this.totalAmount = totalAmount;
    this.promoInfoIcon = promoInfoIcon;
    this.refundLabel = refundLabel;
  }

  public abstract void setViewModel(PaymentDetailsView.PaymentDetailsState viewModel);

  public PaymentDetailsView.PaymentDetailsState getViewModel() {
    return viewModel;
  }

}
