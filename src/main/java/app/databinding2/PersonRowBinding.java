/*
 * Fills a day-slot row from a DaySlotItem and a hasSlots flag. The two setters mark bits 0x1 and
 * 0x2, invalidateAll marks 0x4, and executeBindings snapshots these bits and updates only the
 * views whose mask matches. The slot's service title, spots and date-time go into three text
 * views, hasSlots controls the divider, and the tinted person icon is applied only on a full
 * invalidation. The constructor finds five views with mapBindings and passes two text views to
 * DaySlotsItemBinding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.bindings.TextViewBindingsKt;
import app.ui.bindings.ViewBindingsKt;
import lv.chi.spendo.business.R;
import app.slots2.DaySlotItem;

public class PersonRowBinding extends DaySlotsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView subtitle;

    @NonNull
    private final View divider;

    /**
     * mapBindings returns five entries: 0 is the root, 1 and 2 go to the superclass, 3 is the
     * subtitle and 4 is the divider.
     */
    public PersonRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x4 is in both the 0x5 slot mask and the 0x6 divider mask, and it also gates the icon tint,
     * so setting it refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dividerVisible = false;
        DaySlotItem slot = this.slot;
        Boolean hasSlots = this.hasSlots;
        // Mask 0x5 is the slot bit plus the full-invalidation bit. With a null slot all three
        // strings stay null, so the texts are cleared and old values do not remain.
        long slotFlags = 0x5L & dirtyFlags;
        java.lang.String slotGetServiceTitle = null;
        java.lang.String slotGetDateTime;
        java.lang.String slotRowGetSpots;
        if (slotFlags != 0 && slot != null) {
            slotGetServiceTitle = slot.getServiceTitle();
            slotGetDateTime = slot.getDateTime();
            slotRowGetSpots = slot.getSpots();
        } else {
            slotRowGetSpots = null;
            slotGetDateTime = null;
        }
        // safeUnbox maps a null hasSlots to false. For example, setHasSlots(null) gives dirtyFlags
        // 0x2 and dividerVisible true, so the divider is shown.
        long hasSlotsFlags = 0x6L & dirtyFlags;
        if (hasSlotsFlags != 0) {
            // divider is shown only when there are no slots
            dividerVisible = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(hasSlots));
        }
        if (slotFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, slotGetServiceTitle);
            TextViewBindingAdapter.setText(this.timeText, slotRowGetSpots);
            TextViewBindingAdapter.setText(this.subtitle, slotGetDateTime);
        }
        // The icon drawable and violet tint are resolved only when 0x4 is set, which in this class
        // happens only through invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            TextView view = this.titleText;
            TextViewBindingsKt.setStartDrawableTint(view, AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_person_small),
                    getColorFromResource(this.titleText, R.color.violet));
        }
        if (hasSlotsFlags != 0) {
            ViewBindingsKt.setVisibleOrGone(this.divider, dividerVisible);
        }
    }

    /**
     * An unknown variable id returns false, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (lv.chi.spendo.business.BR.hasSlots == variableId) {
            setHasSlots((Boolean) variable);
            return true;
        }
        if (lv.chi.spendo.business.BR.slot == variableId) {
            setSlot((DaySlotItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHasSlots(@Nullable Boolean hasSlots) {
        this.hasSlots = hasSlots;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setSlot(@Nullable DaySlotItem slot) {
        this.slot = slot;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Tags are cleared after mapBindings has found each view. setRootTag ties the root to this
     * binding, and invalidateAll schedules the first full bind.
     */
    private PersonRowBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );

        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * No local observable fields are registered (the count is 0), so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
