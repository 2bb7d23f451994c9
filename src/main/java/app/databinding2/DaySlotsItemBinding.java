/*
 * Abstract binding for the day slots item layout. It exposes the title and time text views and
 * keeps a has-slots flag and a DaySlotItem, which subclasses set through the abstract setters. The
 * static inflate methods build a concrete binding from the day_slots_items layout resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.slots2.DaySlotItem;
import lv.chi.spendo.business.R;

public abstract class DaySlotsItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView timeText;
    protected Boolean hasSlots;
    protected DaySlotItem slot;

    protected DaySlotsItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final TextView titleTextView, final TextView timeTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleTextView;
        this.timeText = timeTextView;
    }

    /**
     * Uses the default binding component, so a caller that needs a specific component must pass it
     * through the four-argument overload.
     */
    public static DaySlotsItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DaySlotsItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.day_slots_items, root, attachToRoot, _bindingComponent);
    }

    public abstract void setHasSlots(final Boolean HasSlots);

    public Boolean getHasSlots() {
        return hasSlots;
    }

    public abstract void setSlot(final DaySlotItem Slot);

    public DaySlotItem getSlot() {
        return slot;
    }
}
