/*
 * Turns a ScheduleItem.TimeItem and display switches into the status row's views, with one dirty
 * bit per variable: status 0x1, showFirst 0x4, item 0x8, showSecond 0x10, and 0x20 for
 * invalidateAll. Each setter stores its value, sets its bit under the lock, notifies observers and
 * requests a rebind. executeBindings later swaps the flags out and updates only the views whose
 * own bit, or the invalidate bit, is set.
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
import lv.chi.spendo.business.R;
import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import app.calendar.model.ScheduleItem;
import app.util.FormatText;
import api.checkout.ReservationStatus;

public class StatusBindingImpl extends StatusBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The header is found by its id and placed in slot 5; slots 0 to 4 hold the views the
        // layout tags for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 5);
    }

    // Dirty flag
    private long mDirtyFlags = -1L;

    public StatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 4 is the title view, and slots 2 and 3 are
        // the subtitle and value views, so changing the layout's tags means changing these casts.
        super(bindingComponent, root, 0, (View) bindings[5], (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.container.setTag(null);
        this.imageView.setTag(null);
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
            setStatus((ScheduleItem.TimeItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(FormatText Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during binding sets its
            // bit afresh and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ScheduleItem.TimeItem status = this.status;
        Boolean showFirst = this.showFirst;
        FormatText item = this.item;
        Boolean showSecond = this.showSecond;

        ReservationStatus statusStatus = null;
        String titleViewTextStatusSubtitle = null;
        String valueViewTextStatusTitle = null;
        boolean isImageViewVisibility = false;

        // The status texts and the image share bit 0x1: a null status leaves both texts null and
        // statusStatus null, so the image is hidden.
        if ((dirtyFlags & 0x21L) != 0L) {
            if (status != null) {
                statusStatus = status.getStatus();
                titleViewTextStatusSubtitle = status.getSubtitle();
                valueViewTextStatusTitle = status.getTitle();
            }
            // the image is only shown while the reservation is pending
            isImageViewVisibility = statusStatus == ReservationStatus.Pending;
        }

        // When the bit is clear, the false default is never applied, because the matching view
        // update below is guarded by the same mask; a null showFirst unboxes to false and hides
        // the view.
        final boolean isShowFirstVisibility = (dirtyFlags & 0x24L) != 0L ? ViewDataBinding.safeUnbox(showFirst) : false;

        final boolean isShowSecondVisibility = (dirtyFlags & 0x30L) != 0L ? ViewDataBinding.safeUnbox(showSecond) : false;

        // Set views
        if ((dirtyFlags & 0x21L) != 0L) {
            ViewBindingsKt.setVisibleOrGone(this.imageView, isImageViewVisibility);
            // The title view shows the status subtitle and the value view shows its title; the
            // subtitle view gets the FormatText item instead.
            TextViewBindingAdapter.setText(this.titleView, titleViewTextStatusSubtitle);
            TextViewBindingAdapter.setText(this.valueView, valueViewTextStatusTitle);
        }

        if ((dirtyFlags & 0x30L) != 0L) {
            // The title view's visibility follows showSecond while its text follows status, so the
            // two can change independently.
            ViewBindingsKt.setVisibleOrGone(this.titleView, isShowSecondVisibility);
        }

        if ((dirtyFlags & 0x28L) != 0L) {
            TextViewBindingsKt.setTextFrom(this.subtitleView, item);
        }

        if ((dirtyFlags & 0x24L) != 0L) {
            ViewBindingsKt.setVisibleOrGone(this.subtitleView, isShowFirstVisibility);
        }
    }
    @Override
    public void setShowSecond(Boolean ShowSecond) {
        this.showSecond = ShowSecond;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showSecond);
        super.requestRebind();
    }

    @Override
    public void setShowFirst(Boolean ShowFirst) {
        this.showFirst = ShowFirst;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showFirst);
        super.requestRebind();
    }

    @Override
    public void setStatus(ScheduleItem.TimeItem Status) {
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    public void setShowThird(Boolean ShowThird) {
        // Stores the value only; no bit is set and no rebind is requested, and executeBindings
        // does not read it.
        this.showThird = ShowThird;
    }

}
