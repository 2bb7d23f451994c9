/*
 * Holds the views of the timeslot calendar screen (toolbar, title, header and footer texts,
 * calendar, list and two buttons) as public final fields, plus the
 * TimeslotFragment.ObservableState that a subclass binds through setViewModel. getViewModel
 * returns that state unchanged.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import lv.chi.calendar.CalendarView;
import lv.chi.common.ui.views.LoadingButtonView;
import app.timeslots2.TimeslotFragment;

public abstract class CalendarBaseBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final CalendarView calendarView;
    public final TextView footerView;
    public final TextView headerView;
    public final LoadingButtonView loadingButton;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final Toolbar toolbar;
    /**
     * Null until a subclass's setViewModel stores a state.
     */
    protected TimeslotFragment.ObservableState mViewModel;

    protected CalendarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionButton, TextView titleView, LoadingButtonView loadingButton
        , CalendarView calendarView, View divider, TextView headerView, TextView footerView
        , RecyclerView recyclerView, Toolbar toolbar) {
        // Subclasses must pass views in this parameter order; the three TextView parameters
        // titleView, headerView and footerView are told apart only by position, so a swap would
        // compile and put texts in the wrong fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.calendarView = calendarView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.loadingButton = loadingButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(TimeslotFragment.ObservableState viewModel);

    public TimeslotFragment.ObservableState getViewModel() {
        return mViewModel;
    }
}
