/*
 * The constructor passes every argument unchanged to FormInputBinding and then copies a handful of
 * them into fields named for the appointment form. Nothing is created or inflated here, so each of
 * these fields refers to the very object the parent also holds.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.common.ui.views.LoadingButtonView;

/**
 * The appointment form's views under the names its binding uses; the same views are reachable
 * through the FormInputBinding fields the screen is typed with.
 */
public abstract class AppointmentFormBindingBase extends FormInputBinding {
  /**
   * Every field is final and set once in the constructor, so it holds the same view for the
   * binding's whole life.
   */
  @NonNull
  public final ImageView avatarView;
  @NonNull
  public final View clientDivider;
  @NonNull
  public final TextInputEditText commentEdit;
  @NonNull
  public final TextInputLayout commentLayout;
  @NonNull
  public final TextView calendarTextView;
  @NonNull
  public final EditText titleEdit;
  @NonNull
  public final TextView serviceTextView;
  @NonNull
  public final TextView priceTextView;
  @NonNull
  public final TextView dateTextView;
  @NonNull
  public final TextView timeTextView;
  @NonNull
  public final TextView datetimeView;
  /**
   * mboundView14, mboundView15 and mboundView16 hold the calendarItem, clientItem and slotEdit
   * arguments for subclasses.
   */
  @NonNull
  protected final CalendarListItemBinding mboundView14;
  @NonNull
  protected final ClientListItemBindingBase mboundView15;
  @NonNull
  protected final SlotEditBinding mboundView16;

  protected AppointmentFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarListItemBinding calendarItem, ClientListItemBindingBase clientItem,
      ImageView iconView, View divider, TextInputEditText inputView, ImageView inputIcon,
      TextInputLayout form, TextView hintView, TextView labelView, View inputDivider, View inputIconSpace,
      View inputLayout, View inputBackground, View inputPreviousText, View inputLabel, View separator,
      Guideline pedestal, ImageView leadingIcon, LoadingButtonView saveButton, TextView titleView,
      TextView subtitleView, TextView countView, EditText editText, TextView errorView,
      TextView positionView, TextView valueView, TextView counterView, SlotEditBinding slotEdit,
      TextView helperView) {
    super(_bindingComponent, _root, _localFieldCount, calendarItem, clientItem, iconView, divider,
        inputView, inputIcon, form, hintView, labelView, inputDivider, inputIconSpace, inputLayout,
        inputBackground, inputPreviousText, inputLabel, separator, pedestal, leadingIcon, saveButton,
        titleView, subtitleView, countView, editText, errorView, positionView, valueView, counterView,
        slotEdit, helperView);
    // Fields are paired by argument position, not by name: iconView becomes avatarView, inputView
    // becomes commentEdit and form becomes commentLayout. Reordering same-typed parameters would
    // silently swap views.
    this.avatarView = iconView;
    this.clientDivider = divider;
    this.commentEdit = inputView;
    this.commentLayout = form;
    // Several TextView fields come from differently named parameters (countView, counterView,
    // hintView, helperView, labelView), so check this mapping before assuming which view a field
    // shows.
    this.calendarTextView = countView;
    this.titleEdit = editText;
    this.serviceTextView = subtitleView;
    this.priceTextView = counterView;
    this.dateTextView = hintView;
    this.timeTextView = helperView;
    this.datetimeView = labelView;
    this.mboundView14 = calendarItem;
    this.mboundView15 = clientItem;
    this.mboundView16 = slotEdit;
  }
}
