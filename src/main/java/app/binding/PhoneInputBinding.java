/*
 * Holds the view references and the view model for the phone entry screen's binding. The close
 * view, send button, phone and code edit texts, phone layout and progress button are stored as
 * public finals. The PhoneInputState lives in mViewModel for the subclass to observe and bind.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.auth.ui.phone.PhoneInputFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public abstract class PhoneInputBinding extends ViewDataBinding {
  public final View numberInputClose;

  public final MaterialButton sendButton;

  public final EditText phoneEdit;

  public final TextInputEditText codeEdit;

  public final TextInputLayout phoneLayout;

  public final LoadingButtonView progressButton;

  /**
   * Assigned only through setViewModel in the subclass; it is null until then.
   */
  protected PhoneInputFragment.PhoneInputState mViewModel;

  protected PhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton sendButton, EditText phoneEdit, TextInputEditText codeEdit,
      TextInputLayout phoneLayout, LoadingButtonView progressButton,
      TextView constraintBottom_creatorLabel, TextView phoneField, View containerGuide, View numberInputClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberInputClose = numberInputClose;
    this.sendButton = sendButton;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.phoneLayout = phoneLayout;
    this.progressButton = progressButton;
  }

  /**
   * Implementations record the state and schedule a rebind. getViewModel returns the last value
   * set, which may be null.
   */
  public abstract void setViewModel(PhoneInputFragment.PhoneInputState viewModel);

  public PhoneInputFragment.PhoneInputState getViewModel() {
    return mViewModel;
  }
}
