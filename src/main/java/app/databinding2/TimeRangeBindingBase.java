/*
 * Base for bindings of a time range picker made of four RecyclerViews, one for each hour and
 * minute column of the range's start and end. The constructor stores its four list arguments in
 * order as end hour, end minute, start hour and start minute, so a subclass must pass them in that
 * order. It declares no view model.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimeRangeBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timeRangeEndHour;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timeRangeEndMinute;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timeRangeStartHour;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView timeRangeStartMinute;

    protected TimeRangeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView firstList
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.recyclerview.widget.RecyclerView thirdList
        , androidx.recyclerview.widget.RecyclerView fourthList
    ) {
        // Each list is assigned by position after ViewDataBinding receives the component, root and
        // slot count; swapping arguments would swap the columns.
        super(_bindingComponent, _root, _localFieldCount);
        this.timeRangeEndHour = firstList;
        this.timeRangeEndMinute = secondList;
        this.timeRangeStartHour = thirdList;
        this.timeRangeStartMinute = fourthList;
    }
}
