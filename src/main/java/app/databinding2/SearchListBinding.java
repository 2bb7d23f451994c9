/*
 * Holds the views of a searchable list screen (add button, app bar, list, search field and
 * toolbar) as final fields that a subclass passes in through the protected constructor. A
 * SelectClientFragment.UiState listener is stored by the subclass's setListener implementation.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import clientlist.SelectClientFragment;

public abstract class SearchListBinding extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final EditText searchField;
    public final Toolbar toolbar;

    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton addButton,
            AppBarLayout appBar,
            RecyclerView recyclerView,
            EditText searchField,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }

    /**
     * Protected so the subclass's setListener can store the state; it is null until setListener is
     * called.
     */
    protected SelectClientFragment.UiState listener;

    public abstract void setListener(SelectClientFragment.UiState viewModel);

}
