/*
 * Abstract data-binding holder for the code-entry screen, giving callers the PIN field, the
 * buttons and the text views as public final fields. It keeps the current
 * CodeInputFragment.CodeInputState in codeInputState. The subclass writes that field through
 * setCodeInputFragment, and getCodeInputFragment returns it. The constructor receives views that
 * the subclass has already looked up in the layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import lv.chi.auth.ui.code.CodeInputFragment;

public abstract class CodeInputBinding extends ViewDataBinding {
  public final View codeInputClose;

  public final PinEntryEditText pinInput;

  public final MaterialButton submitButton;

  public final MaterialButton resendButton;

  public final TextView timerText;

  public final MaterialButton verifyButton;

  public final TextView errorText;

  /**
   * Null until setCodeInputFragment is called; executeBindings reads it on each pass.
   */
  protected CodeInputFragment.CodeInputState codeInputState;

  protected CodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PinEntryEditText pinInput, MaterialButton submitButton, MaterialButton resendButton,
      TextView timerText, MaterialButton verifyButton, TextView errorText, TextView title,
      View nameText, View codeInputClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInputClose = codeInputClose;
    this.pinInput = pinInput;
    this.submitButton = submitButton;
    this.resendButton = resendButton;
    this.timerText = timerText;
    this.verifyButton = verifyButton;
    this.errorText = errorText;
  }

  /**
   * The implementation stores the state, marks all bindings that depend on it dirty and requests a
   * rebind.
   */
  public abstract void setCodeInputFragment(CodeInputFragment.CodeInputState codeInputFragment);

  public CodeInputFragment.CodeInputState getCodeInputFragment() {
    return codeInputState;
  }
}
