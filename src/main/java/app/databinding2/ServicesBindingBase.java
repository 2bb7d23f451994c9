/*
 * Base for bindings of a services list screen. It stores an app bar, a search EditText, the
 * RecyclerView list and the toolbar as public final fields, and keeps the bindable
 * ServicesFragment.ServicesUiState. The constructor passes the binding component, root and
 * observable-slot count to ViewDataBinding before filling the fields. A subclass implements
 * setViewModel to store the state, which getViewModel returns, null until then.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.more.information.services.ServicesFragment;

public abstract class ServicesBindingBase extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @Bindable
    protected ServicesFragment.ServicesUiState mViewModel;

    protected ServicesBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.EditText searchInput
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.searchInput = searchInput;
        this.list = list;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable ServicesFragment.ServicesUiState viewModel);

    public ServicesFragment.ServicesUiState getViewModel() {
        return mViewModel;
    }
}
