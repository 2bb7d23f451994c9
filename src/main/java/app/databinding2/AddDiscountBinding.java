/*
 * Abstract base binding for the add-discount layout. It holds the cancel button, OK button, title
 * input and type toggle that a subclass constructor passes in, plus the current view model.
 * Subclasses implement setViewModel to store the model in mViewModel, which getViewModel returns.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.checkout.DiscountFragment.AddDiscountViewModel;

public abstract class AddDiscountBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ToggleButton typeToggle;

  protected AddDiscountViewModel mViewModel;

  protected AddDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable Button cancelButton,
      @Nullable EditText titleInput,
      @Nullable Button okButton,
      @Nullable TextView title,
      @Nullable ToggleButton typeToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.titleInput = titleInput;
    this.okButton = okButton;
    this.typeToggle = typeToggle;
  }

  /**
   * Implementations store the model in mViewModel, mark it dirty and schedule a rebind, so the
   * views catch up on the next pass rather than at once.
   */
  public abstract void setViewModel(@Nullable AddDiscountViewModel viewModel);

  public AddDiscountViewModel getViewModel() {
    return mViewModel;
  }
}
