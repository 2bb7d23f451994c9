/*
 * Abstract base for the service calendar binding. It stores the cancel and save buttons, the
 * calendar, the title and the toolbar as public final fields, in the order the constructor
 * receives them. It also keeps the fragment object whose label the subclass binds. setFragment is
 * abstract so the subclass can set its own dirty bit.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.repeat.RepeatUntilFragment;

public abstract class ServiceCalendarBindingBase extends ViewDataBinding {

    public final com.google.android.material.button.MaterialButton cancelButton;
    public final com.google.android.material.button.MaterialButton saveButton;
    public final lv.chi.calendar.CalendarView calendar;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Null until setFragment stores it; getFragment returns it unchanged.
     */
    protected RepeatUntilFragment.LabelHolder fragment;

    /**
     * Both buttons share one type, so swapping them here would compile yet wire cancel and save to
     * the wrong views.
     */
    protected ServiceCalendarBindingBase(Object bindingComponent, View root, int localFieldCount
            , com.google.android.material.button.MaterialButton cancelButton
            , com.google.android.material.button.MaterialButton saveButton
            , lv.chi.calendar.CalendarView calendar
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.calendar = calendar;
        this.title = title;
        this.toolbar = toolbar;
    }

    public abstract void setFragment(RepeatUntilFragment.LabelHolder Fragment);

    public RepeatUntilFragment.LabelHolder getFragment() {
        return fragment;
    }
}
