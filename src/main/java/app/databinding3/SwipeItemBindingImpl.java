/*
 * Binding for the swipe list item that contains the review layout as an included child binding and
 * hands binding work on to it. Invalidation, pending checks, the lifecycle owner and execution all
 * apply to both this binding and the child. A whole change reported by the child sets bit 0x1
 * through onChangeReview. There are no expressions of its own, so executeBindings only clears
 * flags and then runs the child's pending bindings.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import lv.chi.swipeaction.SwipeActionView;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;

public class SwipeItemBindingImpl extends SwipeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots. The include sits under slot 0, the SwipeActionView root, and its binding
        // for layout view_review fills slot 1; the icon takes slot 2 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"view_review"}
            , new int[] {1}
            , new int[] {R.layout.view_review});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_icon, 2);
    }

    private long mDirtyFlags = -1L;

    public SwipeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SwipeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, 0, receives change reports from the included binding.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ProfileBinding) bindings[1]
            , (SwipeActionView) bindings[0]
            );
        setContainedBinding(this.reviewView);
        this.swipeAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind refreshes the included review view as
        // well.
        reviewView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (reviewView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeReview((ProfileBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeReview(ProfileBinding reviewView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is forwarded so the included binding observes with the same lifecycle as this
        // one.
        reviewView.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass, after this binding's flags have been
        // cleared.
        executeBindingsOn(reviewView);
    }

    /* flag mapping
        flag 0 (0x1L): review
        flag 1 (0x2L): null
    flag mapping end*/
}
