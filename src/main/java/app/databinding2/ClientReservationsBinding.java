/*
 * Holds the toolbar and RecyclerView of the client reservations screen and the ReservationsState
 * that a subclass binds through setViewModel; getViewModel returns that state unchanged.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lv.chi.spendo.business.ui.clients.reservations.ClientReservationsFragment;

public abstract class ClientReservationsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * Nothing here writes it, since setViewModel is abstract, so it stays null until a subclass
     * stores a state.
     */
    protected ClientReservationsFragment.ReservationsState mViewModel;

    protected ClientReservationsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(ClientReservationsFragment.ReservationsState viewModel);

    public ClientReservationsFragment.ReservationsState getViewModel() {
        return mViewModel;
    }
}
