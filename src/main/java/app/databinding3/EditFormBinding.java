/*
 * Abstract binding for an edit form with save and delete buttons and a toolbar, holding two text
 * variables, name and email. Their getters read the protected fields, and the setters are left to
 * a subclass, which in EditFormBindingImpl also stores the value and schedules a rebind.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by getName; EditFormBindingImpl.setName is what writes it.
   */
  @Nullable
  protected String nameText;

  @Nullable
  protected String emailText;

  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextInputLayout nameInput, @NonNull Button saveButton,
      @NonNull TextInputLayout emailInput, @NonNull Button deleteButton,
      @NonNull TextView talentTitleView, @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.toolbar = toolbar;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return nameText;
  }

  public abstract void setEmail(@Nullable String email);

  @Nullable
  public String getEmail() {
    return emailText;
  }
}
