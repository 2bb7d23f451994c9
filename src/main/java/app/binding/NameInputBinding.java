/*
 * Holds the view references and the view model for the name entry screen's binding. The submit
 * button and the first and last name fields and layouts are stored as public finals. The
 * NameUiState is kept in mViewModel for the subclass to observe and bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.auth.ui.name.NameInputFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public abstract class NameInputBinding extends ViewDataBinding {
  public final LoadingButtonView submitButton;

  public final TextInputEditText firstNameEdit;

  public final TextInputLayout firstNameLayout;

  public final TextInputEditText lastNameEdit;

  public final TextInputLayout lastNameLayout;

  /**
   * Set only through setViewModel in the subclass; it is null until then.
   */
  protected NameInputFragment.NameUiState mViewModel;

  protected NameInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButtonView submitButton, TextInputEditText firstNameEdit,
      TextInputLayout firstNameLayout, TextInputEditText lastNameEdit,
      TextInputLayout lastNameLayout, TextView constraintBottom_creatorLabel, TextView nameField,
      View containerGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstNameEdit = firstNameEdit;
    this.firstNameLayout = firstNameLayout;
    this.lastNameEdit = lastNameEdit;
    this.lastNameLayout = lastNameLayout;
  }

  /**
   * Implementations store the state and schedule a rebind. getViewModel returns whatever was last
   * set here, which may be null.
   */
  public abstract void setViewModel(NameInputFragment.NameUiState viewModel);

  public NameInputFragment.NameUiState getViewModel() {
    return mViewModel;
  }
}
