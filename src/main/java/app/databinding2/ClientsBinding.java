/*
 * Declares the client list screen's views (add button, list, empty-state action and container, and
 * search field) as final fields set once by the constructor. The abstract setViewModel lets a
 * subclass store a ClientsFragment.UiState in viewModel and bind it; getViewModel returns whatever
 * was last stored, or null before then.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lv.chi.spendo.business.ui.clients.list.ClientsFragment;

public abstract class ClientsBinding extends ViewDataBinding {
  public final FloatingActionButton addButton;

  public final RecyclerView clientList;

  public final MaterialButton emptyActionButton;

  public final LinearLayout emptyState;

  public final EditText searchField;

  protected ClientsFragment.UiState viewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable slots;
   * ClientsBindingImpl passes 3.
   */
  protected ClientsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, RecyclerView clientList, MaterialButton emptyActionButton,
      LinearLayout emptyState, ImageView emptyImage, TextView emptyTitle, EditText searchField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.clientList = clientList;
    this.emptyActionButton = emptyActionButton;
    this.emptyState = emptyState;
    this.searchField = searchField;
  }

  public abstract void setViewModel(ClientsFragment.UiState viewModel);

  public ClientsFragment.UiState getViewModel() {
    return viewModel;
  }

}
