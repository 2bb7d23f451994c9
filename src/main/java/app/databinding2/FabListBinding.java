/*
 * Base for bindings of a list screen with a floating action button. After passing the binding
 * component, root and observable-slot count to ViewDataBinding, the constructor stores a
 * LinearLayout, a RecyclerView and a FloatingActionButton as public final fields. The
 * ListScreen.ListViewModel in mViewModel is set by a subclass's setViewModel.
 * ReservationsListBinding is one such subclass and drives layout visibility from it.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.reservations.ListScreen;

public abstract class FabListBinding extends ViewDataBinding {
    @Bindable
    protected ListScreen.ListViewModel mViewModel;
    @NonNull
    public final android.widget.LinearLayout layout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

    protected FabListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.fab = fab;
    }
    public abstract void setViewModel(@Nullable ListScreen.ListViewModel viewModel);

    public ListScreen.ListViewModel getViewModel() {
        return mViewModel;
    }
}
