/*
 * Concrete binding for a layout of four RecyclerViews for the start and end hour and minute. It
 * finds them by resource id and hands them to the base class. No variable or observable is bound,
 * so the dirty flags only record whether a rebind is pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

public class TimeRangeBindingImpl extends TimeRangeBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lv.chi.spendo.business.R.id.time_range_start_hour, 1);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.time_range_start_minute, 2);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.time_range_end_hour, 3);
        sViewsWithIds.put(lv.chi.spendo.business.R.id.time_range_end_minute, 4);
    }

    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;

    public TimeRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses 5 slots: the LinearLayout root at 0 and the four RecyclerViews at 1–4, as mapped in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimeRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the order end hour, end minute, start hour, start minute, following slots 3,
        // 4, 1 and 2 of the id table.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable id is accepted, so every setVariable call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has nothing to bind and only clears the flags, so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
}
