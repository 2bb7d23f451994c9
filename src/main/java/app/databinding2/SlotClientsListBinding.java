/*
 * Abstract binding base for a list of checked-in clients with a search field. The concrete binding
 * supplies the app bar, list, search input and toolbar, which are exposed as public final fields,
 * and setViewModel is abstract.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lv.chi.spendo.business.ui.slot.clients.SlotCheckedInClientsListFragment;

public abstract class SlotClientsListBinding extends ViewDataBinding {
    /**
     * Holds the ClientsState; getViewModel reads this field.
     */
    protected SlotCheckedInClientsListFragment.ClientsState listener;
    public final AppBarLayout appBarLayout;
    public final RecyclerView recyclerView;
    public final EditText searchInput;
    public final Toolbar toolbar;

    protected SlotClientsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , RecyclerView recyclerView
        , CollapsingToolbarLayout collapsingToolbar
        , EditText searchInput
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(SlotCheckedInClientsListFragment.ClientsState ViewModel);

    /**
     * Returns null until something assigns listener.
     */
    public SlotCheckedInClientsListFragment.ClientsState getViewModel() {
        return listener;
    }
}
