/*
 * Holds typed references to the views of a form layout and a bindable
 * UpdateAppointmentFragment.UpdateAppointmentBindings slot. Three members (calendarItem,
 * clientItem, slotEdit) have non-view types, so views inside those parts are reached through them
 * rather than directly. A concrete subclass supplies every argument in constructor order and must
 * implement setModel. getModel returns mModel, which is null until a model is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import appointment.ui.UpdateAppointmentFragment;
import lv.chi.common.ui.views.LoadingButtonView;

@SuppressWarnings("all")
public abstract class FormInputBinding extends ViewDataBinding {
  @NonNull
  public final CalendarListItemBinding calendarItem;

  @NonNull
  public final ClientListItemBindingBase clientItem;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText inputView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final View separator;

  @NonNull
  public final LoadingButtonView saveButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView positionView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final SlotEditBinding slotEdit;

  /**
   * Returned by getModel; stays null until a subclass's setModel stores a value.
   */
  @Bindable
  protected UpdateAppointmentFragment.UpdateAppointmentBindings mModel;

  /**
   * Arguments are matched by position only. Many share the types View, TextView or ImageView, so a
   * change in their order would attach the wrong views without a compile error. _localFieldCount
   * is passed to ViewDataBinding as the number of observable slots the subclass will register.
   */
  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarListItemBinding calendarItem, ClientListItemBindingBase clientItem,
      ImageView iconView, View divider, TextInputEditText inputView, ImageView inputIcon,
      TextInputLayout form, TextView hintView, TextView labelView, View inputDivider, View inputIconSpace,
      View inputLayout, View inputBackground, View inputPreviousText, View inputLabel, View separator,
      Guideline pedestal, ImageView leadingIcon, LoadingButtonView saveButton, TextView titleView,
      TextView subtitleView, TextView countView, EditText editText, TextView errorView,
      TextView positionView, TextView valueView, TextView counterView, SlotEditBinding slotEdit,
      TextView helperView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarItem = calendarItem;
    this.clientItem = clientItem;
    this.iconView = iconView;
    this.divider = divider;
    this.inputView = inputView;
    this.labelView = labelView;
    this.separator = separator;
    this.saveButton = saveButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
    this.editText = editText;
    this.errorView = errorView;
    this.positionView = positionView;
    this.valueView = valueView;
    this.counterView = counterView;
    this.slotEdit = slotEdit;
  }

  public abstract void setModel(@Nullable UpdateAppointmentFragment.UpdateAppointmentBindings model);

  public UpdateAppointmentFragment.UpdateAppointmentBindings getModel() {
    return mModel;
  }
}
