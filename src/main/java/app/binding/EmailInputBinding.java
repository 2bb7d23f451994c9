/*
 * Abstract data-binding holder for the email-entry screen. It gives callers the email field and
 * its TextInputLayout, the loading submit button, the cancel button and a skip view as public
 * final fields. It keeps the current EmailInputFragment.EmailUiState in emailInputState. A
 * subclass writes that field through setEmailInputFragment, and getEmailInputFragment reads it
 * back. The layout parameter is stored as emailLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.auth.ui.email.EmailInputFragment;
import lv.chi.common.ui.views.LoadingButtonView;

public abstract class EmailInputBinding extends ViewDataBinding {
  public final View emailInputSkip;

  public final TextInputEditText emailEditText;

  public final LoadingButtonView submitButton;

  public final MaterialButton cancelButton;

  public final TextInputLayout emailLayout;

  /**
   * Null until setEmailInputFragment is called; getEmailInputFragment returns this same reference.
   */
  protected EmailInputFragment.EmailUiState emailInputState;

  protected EmailInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailEditText, LoadingButtonView submitButton,
      MaterialButton cancelButton, TextInputLayout layout, TextView loaderText,
      TextView nameText, View size, View emailInputSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInputSkip = emailInputSkip;
    this.emailEditText = emailEditText;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.emailLayout = layout;
  }

  public abstract void setEmailInputFragment(EmailInputFragment.EmailUiState emailInputFragment);

  public EmailInputFragment.EmailUiState getEmailInputFragment() {
    return emailInputState;
  }
}
