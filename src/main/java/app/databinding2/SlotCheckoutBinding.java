/*
 * Holds typed references to a layout with a list, a confirm button, title, price and participant
 * texts and a toolbar, plus a bindable SlotCheckoutFragment.CheckoutObservables slot. A subclass
 * finds the views, passes them to the constructor in parameter order and implements setModel.
 * getModel returns the stored mModel, which is null before the first call.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.spendo.business.ui.slot.checkout.SlotCheckoutFragment;

@SuppressWarnings("all")
public abstract class SlotCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingButtonView confirmButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceBreakdownView;

  @NonNull
  public final TextView totalPriceView;

  @NonNull
  public final TextView participantsView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Returned by getModel and written by a subclass's setModel.
   */
  @Bindable
  protected SlotCheckoutFragment.CheckoutObservables mModel;

  /**
   * Parameters are positional, and titleView through participantsView are four TextViews in a row,
   * so reordering them would show texts in the wrong views without a compile error.
   */
  protected SlotCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageView iconView, RecyclerView recyclerView,
      View content, LoadingButtonView confirmButton, TextView titleView,
      TextView priceBreakdownView, TextView totalPriceView, TextView participantsView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.priceBreakdownView = priceBreakdownView;
    this.totalPriceView = totalPriceView;
    this.participantsView = participantsView;
    this.toolbar = toolbar;
  }

  public abstract void setModel(@Nullable SlotCheckoutFragment.CheckoutObservables model);

  public SlotCheckoutFragment.CheckoutObservables getModel() {
    return mModel;
  }
}
