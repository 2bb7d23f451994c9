/*
 * Binding for the scope-action layout that only locates views. The title, delimiter and three
 * action text views are found by id into slots 1 to 5, under a FrameLayout root in slot 0, and
 * there are no variables or observables. Dirty bit 0x1 only marks that the first pass has not yet
 * run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScopeActionBindingImpl extends ScopeActionBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scope_action_title, 1);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scope_title_delimiter, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scope_action_only_one, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scope_action_all, 4);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.scope_action_cancel, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ScopeActionBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScopeActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass order: all (4), cancel (5), only-one (3), title
        // (1) and delimiter (2). The 0 means no observable slots.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the bit makes hasPendingBindings true until the next pass clears it.
                mDirtyFlags = 0x1L;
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
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
