/*
 * Binding for a tab layout, a divider and a ViewPager2 that has no variables and no observed
 * fields; it only maps the views and keeps the root layout. setVariable refuses every id,
 * onFieldChange reports no change, and executeBindings just clears the dirty flags, so a pass
 * writes nothing to the views.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TabsBinding2  extends PagerTabsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 are found by id and slot 0 is the root; the constructor passes slots 2, 3
        // and 1 to the base class in that order.
        sViewsWithIds.put(lv.chi.spendo.business.R.id.tabs, 1);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.pager, 3);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TabsBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TabsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observer slots, since nothing here is observed.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; without it, hasPendingBindings would keep
        // reporting true.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // 0x1L: everything needs rebinding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
