/*
 * Binds a CalendarShortInfo to a row's image and title through dirty bits: setItem stores the
 * value and sets 0x1, and invalidateAll sets 0x4. Each rebind request leads to executeBindings,
 * which takes and clears the flags under the lock. If either bit is set, it reads the url and
 * title, tolerating a null item, and pushes them to the image loader and the text view. The three
 * views come by position from mapBindings, with no id table.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lv.chi.spendo.business.BR;
import app.ui.bindings.ImageViewBindingsKt;
import app.calendar.model.CalendarShortInfo;

public class ItemBindingImpl extends ItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Dirty flag
    private long mDirtyFlags = -1L;

    public ItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of view slots: index 0 the root layout, 1 the image, 2 the title,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        // Clears the tags the layout used to mark the bound views, now that they have been
        // located.
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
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
        if (BR.item == variableId) {
            setItem((CalendarShortInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(CalendarShortInfo Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.calendarItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CalendarShortInfo calendarItem = this.item;

        String imageViewUrlCalendarItemUrl = null;
        String titleViewTextStringCalendarItemTitle = null;

        // 0x5 is the item bit plus the invalidate-all bit, so a full invalidation also refreshes
        // both views even when item was never set; a null item then yields a null url and a null
        // title.
        if ((dirtyFlags & 0x5L) != 0L) {
            imageViewUrlCalendarItemUrl = calendarItem == null ? null : calendarItem.getUrl();
            titleViewTextStringCalendarItemTitle = calendarItem == null ? null : calendarItem.getTitle();
        }

        // Set views
        if ((dirtyFlags & 0x5L) != 0L) {
            ImageViewBindingsKt.loadImage(this.imageView, imageViewUrlCalendarItemUrl, null, 0, true, false, false, false);
            TextViewBindingAdapter.setText(this.titleView, titleViewTextStringCalendarItemTitle);
        }
    }
}
