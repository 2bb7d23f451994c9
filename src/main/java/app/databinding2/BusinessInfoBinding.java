/*
 * Holds typed references to the business-info screen's views and a bindable UiState slot, and
 * leaves setModel to a subclass such as BusinessInfoBindingImpl. That subclass finds the views in
 * the inflated layout and passes them to the constructor by position. Its setModel stores the
 * model in mModel, so getModel returns the last model stored, or null before any call.
 */
package app.databinding2;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.more.information.info.BusinessInfoFragment;

@SuppressWarnings("all")
public abstract class BusinessInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView phone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView email;

  /**
   * Set by the subclass's setModel and read by its executeBindings; stays null until a model is
   * supplied.
   */
  @Bindable
  protected BusinessInfoFragment.UiState mModel;

  /**
   * Arguments are matched by position only, and many share the types View or TextView, so
   * reordering them would bind the wrong views without a compile error.
   */
  protected BusinessInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, View delimiter1, View delimiter2, View delimiter3, View divider,
      View delimiter5, View delimiter6, View divider2, TextView label, TextView value,
      ScrollView reasonContent, TextView subtitle, TextView description, TextView phone,
      Toolbar toolbar, TextView email) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.divider = divider;
    this.divider2 = divider2;
    this.label = label;
    this.value = value;
    this.subtitle = subtitle;
    this.description = description;
    this.phone = phone;
    this.toolbar = toolbar;
    this.email = email;
  }

  public abstract void setModel(@Nullable BusinessInfoFragment.UiState model);

  public BusinessInfoFragment.UiState getModel() {
    return mModel;
  }
}
