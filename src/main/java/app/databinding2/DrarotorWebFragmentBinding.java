/*
 * Abstract binding base for a screen with a web view and a toolbar. The concrete binding passes
 * both views in, they are exposed as public final fields, and setViewModel for the UiState is left
 * to the subclass.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.booklaweb.DrarotorWebFragment;

public abstract class DrarotorWebFragmentBinding extends ViewDataBinding {
  public final WebView webView;

  public final Toolbar toolbar;

  protected DrarotorWebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(DrarotorWebFragment.UiState viewModel);
}
