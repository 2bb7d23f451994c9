/*
 * Declares the views of a date-picking dialog (a CalendarView, cancel and OK buttons, and a
 * TextView showing the chosen date) as final fields set once by the constructor. setViewModel is
 * left abstract so a subclass stores a SelectDateFragment.DateHolder in viewModel and binds it.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import datepicker.SelectDateFragment;
import lv.chi.calendar.CalendarView;

public abstract class CalendarDialogBinding extends ViewDataBinding {
  public final CalendarView calendar;

  public final Button cancelButton;

  public final Button okButton;

  public final TextView selectedDate;

  protected SelectDateFragment.DateHolder viewModel;

  protected CalendarDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendar, Button cancelButton, Button okButton, TextView selectedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.selectedDate = selectedDate;
  }

  /**
   * CalendarDialogBindingImpl assigns viewModel here and schedules a rebind.
   */
  public abstract void setViewModel(SelectDateFragment.DateHolder viewModel);

  public SelectDateFragment.DateHolder getViewModel() {
    return viewModel;
  }

}
