/*
 * Abstract base for the calendar screen binding. It exposes the views a subclass passes in as
 * public final fields and holds the fragment object that the subclass's bindings read. setFragment
 * is left to the subclass so that it can mark its own dirty bits.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CalendarFragmentBinding extends ViewDataBinding {

    public final com.google.android.material.floatingactionbutton.FloatingActionButton addAppointment;
    public final android.widget.TextView title;
    public final lv.chi.calendar.CalendarView calendar;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final lv.chi.schedule.ScheduleView schedule;
    /**
     * Null until setFragment stores a value; getFragment returns it unchanged.
     */
    protected lv.chi.spendo.business.ui.calendar.CalendarFragment.CalendarObservables fragment;

    /**
     * Views must arrive in this order; two share the Toolbar-free TextView and view types with
     * other bindings, so a swapped argument of the same type would compile and store the wrong
     * view.
     */
    protected CalendarFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , com.google.android.material.floatingactionbutton.FloatingActionButton addAppointment
            , android.widget.TextView title
            , lv.chi.calendar.CalendarView calendar
            , com.google.android.material.appbar.AppBarLayout calendarAppBar
            , androidx.appcompat.widget.Toolbar toolbar
            , lv.chi.schedule.ScheduleView schedule
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addAppointment = addAppointment;
        this.title = title;
        this.calendar = calendar;
        this.toolbar = toolbar;
        this.schedule = schedule;
    }

    public abstract void setFragment(lv.chi.spendo.business.ui.calendar.CalendarFragment.CalendarObservables Fragment);

    public lv.chi.spendo.business.ui.calendar.CalendarFragment.CalendarObservables getFragment() {
        return fragment;
    }
}
