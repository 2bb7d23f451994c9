/*
 * Abstract data-binding base for a status row. It holds the container, image, header and three
 * text views, plus the variables a subclass turns into view state: a ScheduleItem.TimeItem status,
 * a FormatText item and three Boolean switches. Getters only return the stored fields, and the
 * abstract setters are where a subclass stores a value and schedules the views to update.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.calendar.model.ScheduleItem;
import app.util.FormatText;

abstract public class StatusBinding extends ViewDataBinding {
    public final ConstraintLayout container;

    public final ImageView imageView;

    public final View header;

    public final TextView subtitleView;

    public final TextView titleView;

    public final TextView valueView;

    /**
     * Boxed so it can be null before it is first set; the implementation unboxes null as false.
     */
    protected Boolean showFirst;

    protected FormatText item;

    protected Boolean showThird;

    protected ScheduleItem.TimeItem status;

    protected Boolean showSecond;

    public Boolean getShowThird() {
        return this.showThird;
    }

    protected StatusBinding(Object _bindingComponent,
                            View _root,
                            int _localFieldCount,
                            View root,
                            ConstraintLayout container,
                            ImageView imageView,
                            TextView titleView,
                            TextView subtitleView,
                            TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter named root is stored as header; the binding's actual root is _root, passed
        // to the superclass.
        this.header = root;
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    public abstract void setShowSecond(Boolean showSecond);

    public Boolean getShowSecond() {
        return showSecond;
    }

    public abstract void setShowFirst(Boolean showFirst);

    public Boolean getShowFirst() {
        return showFirst;
    }

    public abstract void setItem(FormatText item);

    public FormatText getItem() {
        return item;
    }

    public abstract void setStatus(ScheduleItem.TimeItem status);

    public ScheduleItem.TimeItem getStatus() {
        return status;
    }

    public abstract void setShowThird(Boolean showThird);

}
