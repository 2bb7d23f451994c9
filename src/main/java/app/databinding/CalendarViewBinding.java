/*
 * Wraps the calendar layout, whose root view is itself the MaterialCalendarView, and exposes it as
 * one field; inflate builds the view and hands it to bind, which only casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Objects;

import lv.chi.spendo.business.R;

final public class CalendarViewBinding {
    public final MaterialCalendarView calendarView;

    private CalendarViewBinding(MaterialCalendarView rootView, MaterialCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public static CalendarViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.view_calendar, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static CalendarViewBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // No child lookup is done here: a root of any other type fails with a ClassCastException,
        // and a null root was already rejected above.
        MaterialCalendarView _calendarView = (MaterialCalendarView) view;

        return new CalendarViewBinding(_calendarView, _calendarView);
    }
}
