/*
 * Binds a StubFragment.BindingHolder to the stub screen by enabling or disabling both buttons from
 * one observable boolean the holder returns from getObservable. setViewModel, the field listener
 * and invalidateAll set bits 0x2, 0x1 and 0x4 in dirtyFlags and request a rebind. executeBindings
 * takes and clears the bits under the lock, re-registers observable slot 0, negates the value and
 * applies it to both buttons. Mask 7 covers all three bits, so any change re-reads the value.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import lv.chi.spendo.business.R;
import lv.chi.spendo.business.ui.stub.StubFragment;

public class StubBindingImpl extends StubBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 3 to 5 are id-only views; 0 is the root, and 1 and 2 are the two buttons, six
        // slots in all.
        sViewsWithIds.put(R.id.stub_image, 3);
        sViewsWithIds.put(R.id.stub_title, 4);
        sViewsWithIds.put(R.id.stub_subtitle, 5);
    }
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public StubBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private StubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the holder's boolean.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (MaterialButton) bindings[1]
                , (TextView) bindings[5]
                , (MaterialButton) bindings[2]
                , (TextView) bindings[4]
                );
        // init views & variables
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableBoolean enabled = null;
		boolean enabled1;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock lets a change arriving mid-bind set new bits and trigger
            // another pass.
            this.dirtyFlags = 0;
        }

        // Obtain values
        StubFragment.BindingHolder viewModel = this.viewModel;

        boolean isDirty = (dirtyFlags & 7) != 0;
        enabled1 = false;

        // A null holder or a null observable leaves enabled1 false, which the negation below turns
        // into true, so both buttons are enabled; an observable set to true disables them.
        if (isDirty) {
            if (viewModel != null) {
                enabled = viewModel.getObservable();
            }
            // Re-registering on each pass moves the listener onto whatever observable the holder
            // now returns.
            updateRegistration(0, enabled);

            if (enabled != null) {
                enabled1 = enabled.get();
            }

            // buttons are enabled while the observable is false
            enabled1 = !enabled1;
        }

        if ((dirtyFlags & 7) != 0) {
            this.primaryButton.setEnabled(enabled1);
            this.secondaryButton.setEnabled(enabled1);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other variable ids return false and leave the view model unchanged.
        if (lv.chi.spendo.business.BR.viewModel == variableId) {
            setViewModel((StubFragment.BindingHolder) variable);
            return true;
        }
        return false;
    }

    // setter methods
    @Override
    public void setViewModel(StubFragment.BindingHolder viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean trigger, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the flag dirty; other ids return false and leave the flags as
            // they are.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
}
