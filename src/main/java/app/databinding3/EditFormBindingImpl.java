/*
 * Two-way binds the name and email strings to two text input fields. Each setter stores its value,
 * sets its dirty bit and requests a rebind; executeBindings then pushes only the changed strings
 * into the fields. On a full invalidation it also attaches text watchers whose listeners read the
 * typed text and call the same setters, so user edits flow back into the variables and trigger
 * another pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditFormBindingImpl extends EditFormBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Views without a binding expression are found by id and placed in slots 3 to 8 of the
    // bindings array; slots 0 to 2 are the root and the two edit fields, which is why mapBindings
    // is asked for 9 slots.
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.talent_title, 4);
    sViewsWithIds.put(R.id.name_input, 5);
    sViewsWithIds.put(R.id.save_button, 6);
    sViewsWithIds.put(R.id.email_input, 7);
    sViewsWithIds.put(R.id.delete_button, 8);
  }
  // writes the edited text back into the bound variable
  private InverseBindingListener nameInputandroidText = new InverseBindingListener() {
    @Override
    public void onChange() {
      // nameInput is read only when the watcher fires; the field is assigned in the constructor
      // and the watcher is attached in the first binding pass, so it is set by then.
      String nameText = TextViewBindingAdapter.getTextString(nameInput);
      EditFormBindingImpl binding = EditFormBindingImpl.this;
      String name = binding.nameText;
      if (binding != null) {
        binding.setName(nameText);
      }
    }
  };
  private InverseBindingListener emailInputandroidText = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Same round trip as the name listener: setEmail sets bit 0x2, and the next pass writes the
      // text back, which TextViewBindingAdapter.setText skips when it equals the current text.
      String emailText = TextViewBindingAdapter.getTextString(emailInput);
      EditFormBindingImpl binding = EditFormBindingImpl.this;
      String email = binding.emailText;
      if (binding != null) {
        binding.setEmail(emailText);
      }
    }
  };
  /**
   * Bits: 0x1 name, 0x2 email, 0x4 everything. The all-ones start value is replaced by 0x4 in the
   * constructor.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText nameInput;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText emailInput;

  public EditFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private EditFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.textfield.TextInputLayout) bindings[5]
      , (android.widget.Button) bindings[6]
      , (com.google.android.material.textfield.TextInputLayout) bindings[7]
      , (android.widget.Button) bindings[8]
      , (android.widget.TextView) bindings[4]
      , (androidx.appcompat.widget.Toolbar) bindings[3]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding tags the layout put on these views, which mapBindings used to find them.
    this.rootLayout.setTag(null);
    this.nameInput = (com.google.android.material.textfield.TextInputEditText) bindings[1];
    this.nameInput.setTag(null);
    this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
    this.emailInput.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.name == variableId) {
      setName((String) variable);
      return true;
    }
    if (BR.email == variableId) {
      setEmail((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setName(@Nullable String Name) {
    this.nameText = Name;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.name);
    super.requestRebind();
  }
  @Override
  public void setEmail(@Nullable String Email) {
    this.emailText = Email;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.email);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String nameText = this.nameText;
    java.lang.String emailText = this.emailText;

      // 0x5 means name or everything. Example: typing in the email field yields only 0x2, so this
      // branch is skipped and only the 0x6 branch below runs.
      if ((dirtyFlags & 0x5L) != 0) {
          TextViewBindingAdapter.setText(this.nameInput, nameText);
      }
    // Watchers are attached only when 0x4 is set, in practice on the first pass or after
    // invalidateAll, not on each text change.
    if ((dirtyFlags & 0x4L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputandroidText);
        TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputandroidText);
    }
      if ((dirtyFlags & 0x6L) != 0) {
          TextViewBindingAdapter.setText(this.emailInput, emailText);
      }
  }
}
