/*
 * Abstract data-binding base for a summary row with a header, a container and three text views. It
 * holds a title string, a FormatText item, a ScheduleItem.SlotItem status and two Boolean
 * visibility switches. Getters return the stored fields, and subclasses implement the setters that
 * store a value and schedule the views to update.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.calendar.model.ScheduleItem;
import app.util.FormatText;

abstract public class SummaryBinding extends ViewDataBinding {
    protected Boolean showFirst;

    protected Boolean showSecond;

    protected String title;

    protected FormatText item;

    /**
     * A SlotItem rather than the TimeItem used by the status row; the implementation reads only
     * its title.
     */
    protected ScheduleItem.SlotItem status;

    public final ConstraintLayout container;

    public final View header;

    public final TextView valueView;

    public final TextView subtitleView;

    public final TextView titleView;


    /**
     * Parameter order is header, container, then the title, subtitle and value views, and a
     * subclass's casts must follow it.
     */
    protected SummaryBinding(Object _bindingComponent,
                             View _root,
                             int _localFieldCount,
                             View header,
                             ConstraintLayout container,
                             TextView titleView,
                             TextView subtitleView,
                             TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    public abstract void setTitle(String title);

    public String getTitle() {
        return title;
    }

    public abstract void setItem(FormatText item);

    public FormatText getItem() {
        return item;
    }

    public abstract void setStatus(ScheduleItem.SlotItem status);

    public ScheduleItem.SlotItem getStatus() {
        return status;
    }

    public abstract void setShowSecond(Boolean showSecond);

    public Boolean getShowSecond() {
        return showSecond;
    }

    public abstract void setShowFirst(Boolean showFirst);

    public Boolean getShowFirst() {
        return showFirst;
    }

}
