/*
 * Updates the summary row from five variables with one dirty bit each: status 0x1, showFirst 0x2,
 * item 0x4, showSecond 0x8 and title 0x10, plus 0x20 for invalidateAll. Setters store the value,
 * set their bit under the lock, notify observers and request a rebind. executeBindings swaps the
 * flags out and touches only the views whose own bit or the invalidate bit is set, so a change to
 * title alone rewrites just the title text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lv.chi.spendo.business.BR;
import lv.chi.spendo.business.R;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.calendar.model.ScheduleItem;
import app.util.FormatText;

public class SummaryBindingImpl extends SummaryBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header is located by its id and placed in slot 4; slots 0 to 3 are the tagged
        // container and text views.
        sViewsWithIds.put(R.id.header, 4);
    }

    // Dirty flag
    private long mDirtyFlags = -1L;

    public SummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the title view and slot 1 the subtitle, so these casts, not the parameter
        // names, decide which view is which.
        super(bindingComponent, root, 0, (View) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x20 is set, yet every mask in executeBindings includes it, so a full
            // invalidation refreshes all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        if (BR.item == variableId) {
            setItem((FormatText) variable);
            return true;
        }
        if (BR.showSecond == variableId) {
            setShowSecond((Boolean) variable);
            return true;
        }
        if (BR.showFirst == variableId) {
            setShowFirst((Boolean) variable);
            return true;
        }
        if (BR.status == variableId) {
            setStatus((ScheduleItem.SlotItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setItem(FormatText Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock means a setter running during binding marks its bit again
            // and causes another pass instead of being dropped.
            mDirtyFlags = 0L;
        }

        ScheduleItem.SlotItem status = this.status;
        Boolean showFirst = this.showFirst;
        FormatText item = this.item;
        Boolean showSecond = this.showSecond;
        String title = this.title;

        String valueViewTextStatusTitle = null;

        if ((dirtyFlags & 0x21L) != 0L) {
            // For example, after setStatus alone the flags are 0x1, so only this read and the
            // value-view update run; a null status clears that text.
            valueViewTextStatusTitle = (status != null) ? status.getTitle() : null;
        }
        final boolean isShowFirstVisibility = (dirtyFlags & 0x22L) != 0L ? ViewDataBinding.safeUnbox(showFirst) : false;

        // Masks 0x22 and 0x28 pair each switch with the invalidate bit; a null Boolean unboxes to
        // false and hides the view.
        final boolean isShowSecondVisibility = (dirtyFlags & 0x28L) != 0L ? ViewDataBinding.safeUnbox(showSecond) : false;

        // Set views
        if ((dirtyFlags & 0x30L) != 0L) {
            // The title view takes its text from title but its visibility from showSecond; the
            // subtitle view takes its text from item and its visibility from showFirst.
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if ((dirtyFlags & 0x28L) != 0L) {
            ViewBindingsKt.setVisibleOrGone(this.titleView, isShowSecondVisibility);
        }

        if ((dirtyFlags & 0x24L) != 0L) {
            TextViewBindingsKt.setTextFrom(this.subtitleView, item);
        }

        if ((dirtyFlags & 0x22L) != 0L) {
            ViewBindingsKt.setVisibleOrGone(this.subtitleView, isShowFirstVisibility);
        }

        if ((dirtyFlags & 0x21L) != 0L) {
            TextViewBindingAdapter.setText(this.valueView, valueViewTextStatusTitle);
        }
    }
    @Override
    public void setShowSecond(Boolean ShowSecond) {
        this.showSecond = ShowSecond;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showSecond);
        super.requestRebind();
    }

    @Override
    public void setShowFirst(Boolean ShowFirst) {
        this.showFirst = ShowFirst;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showFirst);
        super.requestRebind();
    }

    @Override
    public void setStatus(ScheduleItem.SlotItem Status) {
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

}
