/*
 * Abstract binding for the slot clients list screen. It exposes the screen's views and keeps a
 * SlotClientsUiState for subclasses. A subclass implements setViewModel to store the state and
 * refresh the views, and getViewModel returns the last stored state.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lv.chi.spendo.business.ui.slot.clients.SlotClientsListFragment;

public abstract class SlotClientsListBinding2 extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final AppBarLayout appBar;
    public final ConstraintLayout container;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final EditText searchField;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * Null until a subclass stores a state; the subclass reads it when refreshing the views.
     */
    protected SlotClientsListFragment.SlotClientsUiState viewModel;

    /**
     * The two image views, the divider text and the collapsing toolbar are accepted to match the
     * layout's view order but are not kept as fields.
     */
    protected SlotClientsListBinding2(final Object _bindingComponent, final View _root, final int _localFieldCount, final FloatingActionButton addButtonView, final AppBarLayout appBarView, final ConstraintLayout containerView, final ImageView imageView16, final ImageView imageView17, final TextView divider, final TextView emptyTextView, final RecyclerView recyclerViewView, final CollapsingToolbarLayout collapsingToolbar, final EditText searchFieldView, final Toolbar toolbarView, final TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButtonView;
        this.appBar = appBarView;
        this.container = containerView;
        this.emptyText = emptyTextView;
        this.recyclerView = recyclerViewView;
        this.searchField = searchFieldView;
        this.toolbar = toolbarView;
        this.titleText = titleTextView;
    }

    public abstract void setViewModel(final SlotClientsListFragment.SlotClientsUiState ViewModel);

    public SlotClientsListFragment.SlotClientsUiState getViewModel() {
        return viewModel;
    }
}
