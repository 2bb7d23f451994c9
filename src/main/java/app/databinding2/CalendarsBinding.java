/*
 * Declares the view references and the bindable UI state for a screen with an app bar, a
 * searchable list and a toolbar. A concrete subclass implements setViewModel to store the state
 * and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lv.chi.spendo.business.ui.more.information.calendars.CalendarsFragment;

public abstract class CalendarsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchField;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected CalendarsFragment.CalendarsUiState viewModel;

    /**
     * The concrete binding passes its views by position in this order. appBar, recyclerView,
     * searchField and toolbar are stored in fields, and the toolbarLayout argument is not kept.
     */
    protected CalendarsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , RecyclerView recyclerView
        , CollapsingToolbarLayout toolbarLayout
        , EditText searchField
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable CalendarsFragment.CalendarsUiState viewModel);

    /**
     * Returns the protected viewModel field, which is null until something assigns it.
     */
    public CalendarsFragment.CalendarsUiState getViewModel() {
        return viewModel;
    }
}
