/*
 * Abstract data-binding base for a scrolling grid with horizontal and vertical observable scroll
 * views, three row containers, a footer and two dividers. The constructor only stores the views it
 * is given in public final fields. Expanded and selected state is declared here, but how it
 * reaches the views is left to subclasses through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import lv.chi.common.ui.views.ObservableHorizontalScrollView;
import lv.chi.common.ui.views.ObservableScrollView;

abstract public class ScrollBinding extends ViewDataBinding {
    public final ObservableHorizontalScrollView horizontalScroll;

    public final ObservableHorizontalScrollView scheduleHeadersScroll;

    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    public final ObservableScrollView verticalScroll;

    public final View divider1;

    public final LinearLayout footer;

    protected Boolean expanded;

    public final View divider2;

    protected ScrollBinding(Object _bindingComponent,
                            View _root,
                            int _localFieldCount,
                            ObservableHorizontalScrollView horizontalScroll,
                            ObservableScrollView verticalScroll,
                            LinearLayout firstRow,
                            LinearLayout secondRow,
                            LinearLayout thirdRow,
                            ObservableHorizontalScrollView horizontalScroll2,
                            View spacer,
                            LinearLayout footer,
                            View divider1,
                            View divider2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalScroll = horizontalScroll;
        this.verticalScroll = verticalScroll;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        // The constructor's horizontalScroll2 argument is what callers reach as
        // scheduleHeadersScroll, so argument order, not field names, decides which view is which.
        this.scheduleHeadersScroll = horizontalScroll2;
        this.footer = footer;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    public abstract void setExpanded(Boolean expanded);

    /**
     * Returns what a subclass last stored; it is null until one assigns it.
     */
    public Boolean isExpanded() {
        return expanded;
    }

    public abstract void setSelected(Boolean selected);

    public abstract Boolean isSelected();

}
