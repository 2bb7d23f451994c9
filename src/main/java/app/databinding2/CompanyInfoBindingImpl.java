/*
 * Shows or hides two admin-only views according to an ObservableBoolean held by
 * CompanyInfoFragment.AdminAccessState. setViewModel stores the state and marks bit 0x2.
 * executeBindings then reads its adminAccess flag, registers it in the single observable slot, and
 * sets the visibility of saveButton and divider. Later changes to the flag come back through
 * onFieldChange and mModelGlue, which set bit 0x1 and request another pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.ui.bindings.ViewBindingsKt;
import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.more.information.CompanyInfoFragment;

@SuppressWarnings("all")
public class CompanyInfoBindingImpl extends CompanyInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views reached only by id fill slots 4 to 11 of the 12-entry array from mapBindings; slots 0 to
   * 3 hold the root and the views whose tags the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.profile, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.business_info, 6);
    sViewsWithIds.put(R.id.divider1, 7);
    sViewsWithIds.put(R.id.services, 8);
    sViewsWithIds.put(R.id.divider2, 9);
    sViewsWithIds.put(R.id.calendars, 10);
    sViewsWithIds.put(R.id.divider3, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public CompanyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private CompanyInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindGettersMapper) {
    // The count of 1 gives one observable slot, used for the adminAccess flag.
    super(bindingComponent, root, 1
        , (TextView) bindGettersMapper[6]
        , (TextView) bindGettersMapper[10]
        , (MaterialButton) bindGettersMapper[3]
        , (View) bindGettersMapper[7]
        , (View) bindGettersMapper[9]
        , (View) bindGettersMapper[11]
        , (View) bindGettersMapper[2]
        , (LinearLayout) bindGettersMapper[4]
        , (TextView) bindGettersMapper[1]
        , (TextView) bindGettersMapper[8]
        , (Toolbar) bindGettersMapper[5]
        );
    this.saveButton.setTag(null);
    this.divider.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindGettersMapper[0];
    this.mboundView0.setTag(null);
    this.emailView.setTag(null);
    setRootTag(root);
    // The flags start at -1. invalidateAll narrows them to 0x4 and schedules the first pass, which
    // hides both admin views if no view model has been set yet.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return mModelGlue((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-value change an ObservableBoolean reports from set, marks bit 0x1
   * and asks for a rebind.
   */
  private boolean mModelGlue(ObservableBoolean adminAccess, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
        }
        ObservableBoolean adminAccess = null;
        CompanyInfoFragment.AdminAccessState viewModel = this.viewModel;
        // bit 0: admin access changed, bit 1: view model replaced, bit 2: full rebind
        boolean adminAccessValue = false;

        // All bits share the mask 0x7, so a flag change, a new view model or a full rebind each
        // reread the flag and rewrite both views.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                adminAccess = viewModel.getAdminAccess();
            }
            // Points slot 0 at the current flag, or clears it when there is no view model, so a
            // replaced view model's flag no longer triggers rebinds.
            updateRegistration(0, adminAccess);

            if (adminAccess != null) {
                adminAccessValue = adminAccess.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model the flag stays false and both admin-only views are hidden.
            ViewBindingsKt.setVisible(saveButton, adminAccessValue);
            ViewBindingsKt.setVisible(divider, adminAccessValue);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable is accepted; any other id returns false, and a wrong object type
    // throws ClassCastException.
    if (lv.chi.spendo.business.BR.viewModel == variableId) {
      setViewModel((CompanyInfoFragment.AdminAccessState) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable CompanyInfoFragment.AdminAccessState ViewModel) {
    // Bit 0x2 makes the next executeBindings fetch and register the flag of the new state.
    this.viewModel = ViewModel;
    synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
  }
}
