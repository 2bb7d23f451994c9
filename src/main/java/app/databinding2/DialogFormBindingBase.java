/*
 * Abstract binding for a dialog form that holds two buttons and a text input, with an abstract
 * view-model setter that a concrete subclass implements.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.checkout.DialogViewModels;

public abstract class DialogFormBindingBase extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final Button secondaryButton;

  /**
   * Protected so the subclass's setViewModel can store it; getViewModel returns null until then.
   */
  protected DialogViewModels.DialogViewModel mViewModel;

  protected DialogFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, EditText inputText, Button secondaryButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.inputText = inputText;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setViewModel(@Nullable DialogViewModels.DialogViewModel viewModel);

  public DialogViewModels.DialogViewModel getViewModel() {
    return mViewModel;
  }
}
