/*
 * Declares the Stripe web screen's Toolbar and WebView as final fields set once by the
 * constructor, plus the abstract setViewModel through which a subclass stores a
 * StripeFragment.WebState in viewModel.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.ui.more.stripe.StripeFragment;

public abstract class StripeWebBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final WebView webView;

  protected StripeFragment.WebState viewModel;

  /**
   * Takes the WebView before the Toolbar, the reverse of the field order.
   */
  protected StripeWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(StripeFragment.WebState viewModel);

  public StripeFragment.WebState getViewModel() {
    return viewModel;
  }

}
