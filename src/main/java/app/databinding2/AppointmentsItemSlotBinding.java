/*
 * Declares the binding for a booking slot list item: it exposes the seven views of the
 * appointments_item_slot layout as public fields and holds the Booking.Slot view model that a
 * concrete subclass applies to them. Callers create it with inflate, assign the model with
 * setViewModel, and the subclass schedules the view updates.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reservation.Booking;
import lv.chi.spendo.business.R;

public abstract class AppointmentsItemSlotBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView dateView;
    public final TextView durationView;
    public final TextView notesView;
    public final TextView priceView;
    public final TextView timeView;
    public final TextView titleView;
    /**
     * Set by a subclass's setViewModel, since that method is abstract here; getViewModel returns
     * it as is, null until a model is assigned.
     */
    protected Booking.Slot mViewModel;

    protected AppointmentsItemSlotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, TextView dateView, TextView durationView, TextView notesView
        , TextView priceView, TextView timeView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.dateView = dateView;
        this.durationView = durationView;
        this.notesView = notesView;
        this.priceView = priceView;
        this.timeView = timeView;
        this.titleView = titleView;
    }
    public abstract void setViewModel(Booking.Slot viewModel);

    public Booking.Slot getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the library's default binding component; attachToRoot behaves as in LayoutInflater, so
     * false returns a view not yet added to root.
     */
    public static AppointmentsItemSlotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppointmentsItemSlotBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<AppointmentsItemSlotBinding>inflateInternal(inflater, R.layout.appointments_item_slot, root, attachToRoot, component);
    }
}
