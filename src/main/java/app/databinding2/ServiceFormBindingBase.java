/*
 * Abstract binding for the service search screen. It keeps the app bar, search input, services
 * list and toolbar as public fields and stores the view model in a protected field;
 * ServiceFormBinding supplies the concrete views and does the rebinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.services.ServiceFormViewModels;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ServiceFormBindingBase extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by ServiceFormBinding's executeBindings and inverse listener; null until setViewModel
   * runs.
   */
  protected ServiceFormViewModels.ServiceFormViewModel mViewModel;

  protected ServiceFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, EditText searchInput, RecyclerView servicesList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.searchInput = searchInput;
    this.servicesList = servicesList;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ServiceFormViewModels.ServiceFormViewModel viewModel);

  public ServiceFormViewModels.ServiceFormViewModel getViewModel() {
    return mViewModel;
  }
}
