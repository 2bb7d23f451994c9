/*
 * Binds a crop screen. It maps a ConstraintLayout root, a background view, a MaterialButton, a
 * LoadingButtonView and a CropImageView, and drives the loading button from an options object.
 * Setting options sets bit 0x2; executeBindings then reads options.getLoading(), registers a
 * listener on that ObservableBoolean in slot 0 and passes its value to setProgress. When the
 * observable changes, onFieldChange routes the change to onChangeViewModel, which sets bit 0x1 so
 * the next pass reads the value again. The button text resource is applied only on a full rebind
 * (0x4).
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;

import app.ui.bindings.LoadingButtonBindingsKt;
import lv.chi.common.ui.images.CropActivity;
import lv.chi.common.ui.views.LoadingButtonView;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;

public class CropActivityBindingImpl extends CropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map to slots 2 to 4. Slot 0 is the root, and slot 1, the loading button, is
        // found by its tag.
        sViewsWithIds.put(R.id.crop_background, 2);
        sViewsWithIds.put(R.id.crop_button, 3);
        sViewsWithIds.put(R.id.crop_image, 4);
    }
    @NonNull
    private final ConstraintLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public CropActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CropActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the observed loading flag registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[3]
            , (LoadingButtonView) bindings[1]
            , (CropImageView) bindings[4]
            , (View) bindings[2]
            );
        this.loadingButton.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ObservableBoolean) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ObservableBoolean viewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty, and returning true tells
        // the base class a rebind is needed. Any other field id is ignored.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelLoadingInPrgs = null;
        boolean viewModelLoadingInPrgsGet = false;
        CropActivity.LoadingState cropOptions = this.options;
        int buttonTextRes = 0;

        // 0x7 covers a change to the observable (0x1), a change to options (0x2) or a full rebind
        // (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

                // read cropOptions.loading
                if (cropOptions != null) {
                    viewModelLoadingInPrgs = cropOptions.getLoading();
                }
                // Called even when the observable is null, so replacing options with null drops
                // the listener on the old flag, and later changes to that flag no longer trigger
                // rebinds.
                updateRegistration(0, viewModelLoadingInPrgs);
                // Example: setOptions(null) leaves the observable null, so the button gets
                // setProgress(false).
                viewModelLoadingInPrgsGet = (viewModelLoadingInPrgs != null) ? viewModelLoadingInPrgs.get() : false;
        }
        // Only invalidateAll sets 0x4, so setting options or changing the loading flag never
        // re-applies the text resource.
        if ((dirtyFlags & 0x4L) != 0) {

                buttonTextRes = R.string.crop_button_text;
        }

        if ((dirtyFlags & 0x7L) != 0) {

            this.loadingButton.setProgress(viewModelLoadingInPrgsGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            LoadingButtonBindingsKt.setTextRes(this.loadingButton, buttonTextRes);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.options == variableId) {
            setOptions((CropActivity.LoadingState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOptions(@Nullable CropActivity.LoadingState CropOptions) {
        this.options = CropOptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.options);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): options.loading
        flag 1 (0x2L): options
        flag 2 (0x4L): null
    flag mapping end*/
}
