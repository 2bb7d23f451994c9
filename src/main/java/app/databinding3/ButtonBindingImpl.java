/*
 * Binds a loading flag and a text string onto a button layout made of a FrameLayout root, a
 * MaterialButton and a ProgressBar. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings later takes a snapshot of the bits, clears them and writes only the
 * views whose bits are set. The mDirtyFlags word is shared by all of these and is only touched
 * inside synchronized blocks, so bits set by a setter while a rebind runs are kept for the next
 * pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lv.chi.spendo.business.BR;

public class ButtonBindingImpl extends ButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout layoutRoot;
    @NonNull
    private final ProgressBar progressBar;

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to the full-rebind bit 0x4.
     */
    private long mDirtyFlags = -1L;

    public ButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root FrameLayout, 1 the button and 2 the progress bar. No id
        // map is given, so all three are located through their layout tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            );
        this.button.setTag(null);
        this.layoutRoot = (FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside both masks used in executeBindings (0x5 and 0x6), so a full rebind
            // rewrites both the text and the visibility.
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // view writes below sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loading = this.loading;
        String text = this.text;
        boolean androidDatabindingViewDataBindingSafeUnboxLoading = false;
        int androidDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null loading unboxes to false. For example, setLoading(null) hides the
                // progress bar exactly as false does.
                androidDatabindingViewDataBindingSafeUnboxLoading = ViewDataBinding.safeUnbox(loading);

                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= (androidDatabindingViewDataBindingSafeUnboxLoading ? (0x10L) : (0x8L));
                }

                // progress bar is visible while loading, invisible otherwise
                if (!androidDatabindingViewDataBindingSafeUnboxLoading) {
                    androidDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewINVISIBLE = 4;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for a text change (0x2) or a full rebind (0x4); a null text is handed to the
            // adapter as is.
            TextViewBindingAdapter.setText(this.button, text);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The visibility stays 0 (View.VISIBLE) unless loading unboxed to false, in which case
            // it was set to 4 (View.INVISIBLE) above.
            this.progressBar.setVisibility(androidDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast is unchecked, so a value of the wrong type for a known id throws
        // ClassCastException; unknown ids return false.
        if (BR.loading == variableId) {
            setLoading((Boolean) variable);
            return true;
        }
        if (BR.text == variableId) {
            setText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // The field is written before the bit is set, so the executeBindings pass triggered by
        // this bit reads the new value.
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): text
        flag 2 (0x4L): null
        flag 3 (0x8L): loading is false
        flag 4 (0x10L): loading is true
    flag mapping end*/
}
