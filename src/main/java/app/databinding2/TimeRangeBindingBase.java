package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding four RecyclerViews. It has no view model variable and no setViewModel.
 */
public abstract class TimeRangeBindingBase extends ViewDataBinding {
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView firstList;
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView secondList;
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView thirdList;
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView fourthList;

    protected TimeRangeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView firstList
        , androidx.recyclerview.widget.RecyclerView secondList
        , androidx.recyclerview.widget.RecyclerView thirdList
        , androidx.recyclerview.widget.RecyclerView fourthList
    ) {
        // Each list may be null when the layout variant does not contain it.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
    }
}
