/*
 * Binds two boolean variables to visibility: the spacer follows expanded, and both dividers follow
 * selected, each shown or gone. Setters record a dirty bit and ask for a rebind. executeBindings
 * later takes and clears the bits under the lock and updates only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.common.ui.views.ObservableHorizontalScrollView;
import lv.chi.common.ui.views.ObservableScrollView;

/**
 * Dirty bits: 0x1 expanded, 0x2 selected, 0x4 rebind everything. The spacer shows while the
 * columns are scrolled sideways (expanded); the now line and its marker (divider1, divider2) show
 * while the current-time indicator is live (selected).
 */
public class ScrollBindingImpl extends ScrollBinding {
    /**
     * No included layouts, so mapBindings is handed null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, giving 11 slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_scroll, 1);
        sViewsWithIds.put(R.id.vertical_scroll, 2);
        sViewsWithIds.put(R.id.first_row, 3);
        sViewsWithIds.put(R.id.second_row, 4);
        sViewsWithIds.put(R.id.third_row, 5);
        sViewsWithIds.put(R.id.horizontal_scroll2, 6);
        sViewsWithIds.put(R.id.spacer, 7);
        sViewsWithIds.put(R.id.footer, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.divider2, 10);
    }

    /**
     * Kept here because this class binds the spacer; the same view is also passed to the base
     * constructor.
     */
    private final View spacer;

    private Boolean selected;

    // Dirty flag
    private long mDirtyFlags = -1L;

    public ScrollBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ObservableHorizontalScrollView) bindings[1], (ObservableScrollView) bindings[2],
                (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[5],
                (ObservableHorizontalScrollView) bindings[6], (View) bindings[7], (LinearLayout) bindings[8],
                (View) bindings[9], (View) bindings[10]);
        this.spacer = (View) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x4 left by invalidateAll, means a bind is still due.
            if (mDirtyFlags != 0) return true;
        }
        return false;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Values are cast to Boolean, so another type throws ClassCastException; null is accepted
        // and binds as false through safeUnbox.
        if (BR.expanded == variableId) {
            setExpanded((Boolean) variable);
            return true;
        }
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        // Ids other than expanded and selected are refused by returning false.
        return false;
    }

    @Override
    public void setExpanded(Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.expanded);
        // requestRebind defers the view update, so several setter calls made together lead to a
        // single executeBindings.
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public Boolean isSelected() {
        return selected;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are copied and cleared inside the lock, so a setter running meanwhile sets a
            // fresh bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean expandedValue = ViewDataBinding.safeUnbox(this.expanded);
        boolean selectedValue = ViewDataBinding.safeUnbox(this.selected);

        // 0x5 means expanded or rebind-all. After invalidateAll (0x4) both blocks run; after
        // setSelected alone (0x2) only the divider block runs, since 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x5L) != 0L) {
            ViewBindingsKt.setVisibleOrGone(this.spacer, expandedValue);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            ViewBindingsKt.setVisibleOrGone(this.divider1, selectedValue);
            ViewBindingsKt.setVisibleOrGone(this.divider2, selectedValue);
        }
    }
}
