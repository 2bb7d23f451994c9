/*
 * Two-way binds a dialog's input to the totalInput ObservableField of a DialogViewModel.
 * executeBindings copies the field's value into the EditText and keeps a listener on that field,
 * so a change coming from the view model sets bit 0x1 and triggers a rebind. In the other
 * direction, mTotalCallback is attached as a text watcher and copies each edit back into the same
 * field. The title, cancel and OK views are located by id and only handed to the base class.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.DialogViewModels;
import lv.chi.spendo.business.R;

public class EditTotalDialogBinding extends DialogFormBindingBase  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views with no binding expression are mapped by id to array slots 2, 3 and 4; slot 0 is the
    // root and slot 1 is the input.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edit_total_title, 2);
    sViewsWithIds.put(R.id.edit_total_cancel, 3);
    sViewsWithIds.put(R.id.edit_total_ok, 4);
  }

  private final ConstraintLayout mRoot;
  // dirty bits: 0x1 viewModel.total, 0x2 viewModel, 0x4 all bindings
  private long mDirtyFlags = -1L;

  public EditTotalDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private EditTotalDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 reserves local field 0 for the totalInput field registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (Button) bindings[3]
        , (EditText) bindings[1]
        , (Button) bindings[4]
        , (TextView) bindings[2]
    );
    this.inputText.setTag(null);
    this.mRoot = (ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // Sets bit 0x4, so the first pass also installs the text watcher.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTotal((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTotal(ObservableField<String> Total, int fieldId) {
    // Field id 0 is the catch-all id that ObservableField.set reports for a change of the whole
    // value; any other id is ignored.
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTotalGet = null;
    DialogViewModels.DialogViewModel viewModel = mViewModel;

    // 0x7 covers a new total value, a new view model or a full rebind. If viewModel or its
    // totalInput is null, viewModelTotalGet stays null and the input is given no text.
    if ((dirtyFlags & 0x7L) != 0) {
        boolean viewModelTotalInt0Viewmodel = false;
        ObservableField<java.lang.String> viewModelTotal = null;

        viewModelTotalInt0Viewmodel = (viewModel) != (null);
        if (viewModelTotalInt0Viewmodel) {
                // read viewModel.totalInput
                viewModelTotal = viewModel.getTotalInput();
                viewModelTotalInt0Viewmodel = (viewModelTotal) != (null);
        }
        // Runs even when viewModelTotal is null, so switching view models drops the listener on
        // the old field and watches the new one.
        updateRegistration(0, viewModelTotal);
        if (viewModelTotalInt0Viewmodel) {
                // read viewModel.total.get()
                viewModelTotalGet = viewModelTotal.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        TextViewBindingAdapter.setText(this.inputText, viewModelTotalGet);
    }
    // The watcher is attached only on a full rebind. It never needs replacing when the view model
    // changes, because mTotalCallback reads mViewModel each time it fires.
    if ((dirtyFlags & 0x4L) != 0) {

        TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, mTotalCallback);
    }
  }

  /**
   * Fires on each text change of the input and writes nothing while viewModel or totalInput is
   * null, so text entered before a view model is set is not stored.
   */
  private InverseBindingListener mTotalCallback = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.total.get()
      // is viewModel.total.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputText);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      DialogViewModels.DialogViewModel viewModel = mViewModel;
      // viewModel.total
      ObservableField<java.lang.String> viewModelTotal = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

          // read viewModel.totalInput
          viewModelTotal = viewModel.getTotalInput();

          viewModelJavaLangObjectNull = (viewModelTotal) != (null);
      }
      if (viewModelJavaLangObjectNull) {

        viewModelTotal.set(((java.lang.String) (callbackArg_0)));
      }
    }
  };

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (lv.chi.spendo.business.BR.viewModel == variableId) {
      setViewModel((DialogViewModels.DialogViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(DialogViewModels.DialogViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

}
