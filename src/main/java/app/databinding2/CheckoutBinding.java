/*
 * Declares the view references and the CheckoutStateHolder view-model slot for a checkout screen,
 * and leaves setViewModel to a subclass. The constructor keeps the header and summary bindings,
 * the submit button, the payment details view and the toolbar as fields. The app bar and the three
 * divider views it also receives are not stored.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.spendo.business.ui.appointment.checkout.CheckoutFragment;
import lv.chi.spendo.business.ui.appointment.paymentdetails.PaymentDetailsView;

public abstract class CheckoutBinding extends ViewDataBinding {
  /**
   * Assigned only through a subclass's setViewModel, so getViewModel returns null before that.
   */
  protected CheckoutFragment.CheckoutStateHolder mViewModel;

  @NonNull
  public final ClientListItemBindingBase header;

  @NonNull
  public final LoadingButtonView submitButton;

  @NonNull
  public final PaymentDetailsView paymentDetails;

  @NonNull
  public final SlotEditBinding summary;

  @NonNull
  public final Toolbar toolbar;

  protected CheckoutBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBar, ClientListItemBindingBase header,
      View header_divider_title,
      View items_divider_title_overall, View items_divider_title_paymentDetails,
      @NonNull LoadingButtonView submitButton, @NonNull PaymentDetailsView paymentDetails,
      SlotEditBinding summary, @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.submitButton = submitButton;
    this.paymentDetails = paymentDetails;
    this.summary = summary;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CheckoutFragment.CheckoutStateHolder viewModel);

  public CheckoutFragment.CheckoutStateHolder getViewModel() {
    return mViewModel;
  }
}
