/*
 * Data-binding base for a calendar list row with an image and a title; the views are fixed at
 * construction, while the bound CalendarShortInfo is kept in item and pushed to the views by the
 * subclass's setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.calendar.model.CalendarShortInfo;

abstract public class ItemBinding extends ViewDataBinding {
    public final ImageView imageView;

    protected CalendarShortInfo item;

    public final ConstraintLayout rootLayout;

    public final TextView titleView;


    protected ItemBinding(Object _bindingComponent,
                          View _root,
                          int _localFieldCount,
                          ConstraintLayout rootLayout,
                          ImageView imageView,
                          TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * Implementations store the value and schedule a rebind; getItem returns whatever was last
     * stored.
     */
    public abstract void setItem(CalendarShortInfo item);

    public CalendarShortInfo getItem() {
        return item;
    }
}
