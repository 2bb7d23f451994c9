/*
 * Declares the duration picker dialog's bindable parts: the cancel and OK buttons and the
 * DurationSelectorView, kept in final fields set once by the constructor. setViewModel is left
 * abstract so a subclass stores a SelectDurationFragment.DurationSelectorViewModel in viewModel
 * and binds it. getViewModel returns the last stored value, or null before any.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import durationpicker.SelectDurationFragment;
import lv.chi.spendo.business.ui.selectors.duration.DurationSelectorView;

public abstract class DurationSelectorBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button okButton;

  public final DurationSelectorView durationSelector;

  /**
   * Protected so the subclass setter can assign it; null until then.
   */
  protected SelectDurationFragment.DurationSelectorViewModel viewModel;

  protected DurationSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View buttonBarSpace, Button cancelButton, Button okButton, TextView durationLabel,
      DurationSelectorView durationSelector, View divider, View iconSpacer,
      Guideline startGuide, Guideline endGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.durationSelector = durationSelector;
  }

  public abstract void setViewModel(SelectDurationFragment.DurationSelectorViewModel viewModel);

  public SelectDurationFragment.DurationSelectorViewModel getViewModel() {
    return viewModel;
  }

}
