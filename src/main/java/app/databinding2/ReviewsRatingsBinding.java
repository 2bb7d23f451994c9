/*
 * Declares the root, list and toolbar views and the bindable RatingsState for a reviews and
 * ratings screen. A concrete subclass implements setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lv.chi.spendo.business.ui.more.reviews.ReviewsRatingsFragment;

public abstract class ReviewsRatingsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected ReviewsRatingsFragment.RatingsState viewModel;

    /**
     * root holds the constraintLayout argument. bookingsStatusButton, bookingsStatusTextView and
     * directionsButton are taken by position but not kept.
     */
    protected ReviewsRatingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bookingsStatusButton, ImageView bookingsStatusTextView, ConstraintLayout constraintLayout, TextView directionsButton, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = constraintLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;

    }

    public abstract void setViewModel(@Nullable ReviewsRatingsFragment.RatingsState viewModel);

    /**
     * Returns the last value assigned to viewModel, or null if none has been assigned.
     */
    public ReviewsRatingsFragment.RatingsState getViewModel() {
        return viewModel;
    }

}
