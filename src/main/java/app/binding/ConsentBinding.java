/*
 * Abstract data-binding holder for the consent screen that gives callers the decline and accept
 * buttons, the terms checkbox and the logo image as public final fields. It has no bound variable;
 * the subclass only locates the views and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class ConsentBinding extends ViewDataBinding {
  public final MaterialButton declineButton;

  public final MaterialCheckBox termsCheckBox;

  public final MaterialButton acceptButton;

  public final ImageView logoImage;

  protected ConsentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton decline, MaterialCheckBox acceptTerms, MaterialButton continueButton,
      ImageView icon, TextView description, View center) {
    // The parameters map to fields as follows: decline to declineButton, acceptTerms to
    // termsCheckBox, continueButton to acceptButton and icon to logoImage.
    super(_bindingComponent, _root, _localFieldCount);
    this.declineButton = decline;
    this.termsCheckBox = acceptTerms;
    this.acceptButton = continueButton;
    this.logoImage = icon;
  }
}
