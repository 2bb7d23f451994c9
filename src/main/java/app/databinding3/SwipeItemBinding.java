/*
 * Abstract data-binding base for a swipeable review list item. It exposes an icon, the included
 * review layout's binding and the SwipeActionView, and offers inflate helpers for
 * R.layout.view_review_list_item.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lv.chi.swipeaction.SwipeActionView;
import lv.chi.spendo.business.R;

public abstract class SwipeItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ProfileBinding reviewView;
    @NonNull
    public final SwipeActionView swipeAction;

    protected SwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , ProfileBinding reviewView
        , SwipeActionView swipeAction
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.reviewView = reviewView;
        this.swipeAction = swipeAction;
    }

    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component from DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root, so root must then be
        // non-null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_review_list_item, root, attachToRoot, component);
    }
}
