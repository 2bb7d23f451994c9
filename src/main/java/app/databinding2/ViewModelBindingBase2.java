/*
 * Holds, for a work-hours layout binding, final references to its icon, label, confirm and action
 * buttons, checkbox, subtitle, progress bar and time range selector, each assigned once by the
 * constructor. It also holds the WorkHoursState variable that a subclass supplies.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.calendar.hours.rangeselector.TimeRangeSelectorView;
import workhours.WorkHoursFragment;

public abstract class ViewModelBindingBase2 extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;
  public final android.widget.Button confirmButton;
  public final android.widget.CheckBox checkBox;
  public final android.widget.TextView subtitle;
  public final android.widget.Button actionButton;
  public final android.widget.ProgressBar progressBar;
  public final TimeRangeSelectorView rangeSelector;
  /**
   * Starts null and is read back through getViewModel.
   */
  protected WorkHoursFragment.WorkHoursState mViewModel;

  protected ViewModelBindingBase2(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon, TextView label, android.widget.Button confirmButton
      , android.widget.CheckBox checkBox, android.widget.TextView subtitle, android.widget.Button actionButton
      , android.widget.ProgressBar progressBar, TimeRangeSelectorView rangeSelector, android.widget.TextView toolbar) {
    // _localFieldCount is the number of observable slots the concrete binding registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.rangeSelector = rangeSelector;
  }
  /**
   * Callers holding only this base type can pass the state through here. getViewModel returns it
   * only if the implementation assigns mViewModel.
   */
  public abstract void setViewModel(WorkHoursFragment.WorkHoursState viewModel);

  public WorkHoursFragment.WorkHoursState getViewModel() {
    return mViewModel;
  }
}
