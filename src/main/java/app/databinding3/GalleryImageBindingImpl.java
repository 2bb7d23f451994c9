/*
 * Binding whose root view is itself an ImageView; its only bound work is giving that image rounded
 * corners from the R.dimen.gallery_image_corners resource. The constructor's invalidateAll sets
 * bit 0x2, and executeBindings applies the corner radius when it sees that bit.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.ViewBindingsKt;
import lv.chi.common.ui.gallery.GalleryImage;
import lv.chi.spendo.business.R;

public class GalleryImageBindingImpl extends GalleryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public GalleryImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0 is the root, which is the ImageView passed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private GalleryImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[0]
            );
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Every variable id returns false here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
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
        int cornerRes = 0;

        // Bit 0x2 is the full-rebind bit, and only invalidateAll sets it in this class. The
        // corners are therefore applied after construction or after an explicit invalidateAll, and
        // at no other time.
        if ((dirtyFlags & 0x2L) != 0) {

                cornerRes = R.dimen.gallery_image_corners;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingsKt.setRoundedCorners(this.imageView, cornerRes);
        }
    }

    @Override
    public void setImage(@Nullable GalleryImage Image) {
    }

    /* flag mapping
        flag 0 (0x1L): Image
        flag 1 (0x2L): null
    flag mapping end*/
}
