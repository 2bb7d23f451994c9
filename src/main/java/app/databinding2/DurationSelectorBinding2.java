/*
 * Enables or disables the duration picker's OK button from the view model's okEnabled
 * ObservableBoolean. setViewModel marks bit 0x2, a change in the registered okEnabled observable
 * marks bit 0x1 through onFieldChange, and invalidateAll sets 0x4. Any of the three makes
 * executeBindings re-read the flag, re-register the observable and call setEnabled. The other
 * views are only exposed as fields and receive no data.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.selectors.duration.DurationSelectorView;
import durationpicker.SelectDurationFragment.DurationSelectorViewModel;

public class DurationSelectorBinding2 extends DurationSelectorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except okButton and the root is found by resource id in slots 2 to 9; okButton is
     * the tagged view in slot 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.duration_change_title, 2);
        sViewsWithIds.put(R.id.delimiter, 3);
        sViewsWithIds.put(R.id.duration_selector, 4);
        sViewsWithIds.put(R.id.fade_top, 5);
        sViewsWithIds.put(R.id.fade_bottom, 6);
        sViewsWithIds.put(R.id.guideline_top, 7);
        sViewsWithIds.put(R.id.guideline_bottom, 8);
        sViewsWithIds.put(R.id.duration_change_cancel, 9);
    }
    // views
    private final FrameLayout mboundView0;

    public DurationSelectorBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DurationSelectorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the okEnabled observable.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (Button) bindings[9]
            , (Button) bindings[1]
            , (TextView) bindings[2]
            , (DurationSelectorView) bindings[4]
            , (View) bindings[6]
            , (View) bindings[5]
            , (Guideline) bindings[8]
            , (Guideline) bindings[7]
            );
        // Only okButton and the root have binding tags to clear; the id-located views are left as
        // they are.
        this.okButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((DurationSelectorViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DurationSelectorViewModel ViewModel) {
        // Storing the model before setting 0x2 lets the requested rebind read it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the okEnabled observable registered in executeBindings, and no other
                // slot exists.
                return onChangeViewModel((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ObservableBoolean ViewModel, int fieldId) {
        // Only field id 0 sets bit 0x1; other ids return false and request no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DurationSelectorViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelOkEnabled = null;
        boolean viewModelOkEnabledGet = false;

        // All three bits share mask 0x7, so any change re-reads okEnabled. A null view model or
        // null okEnabled drops the registration and leaves the default false, which disables the
        // button. Example: okEnabled flips to true, bit 0x1 is set, and this pass calls
        // setEnabled(true).
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelOkEnabled = viewModel.getOkEnabled();
                }
                updateRegistration(0, viewModelOkEnabled);
                if (viewModelOkEnabled != null) {
                    viewModelOkEnabledGet = viewModelOkEnabled.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.okButton.setEnabled(viewModelOkEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.okEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
