/*
 * Declares the stub screen's primary and secondary MaterialButtons as final fields set once by the
 * constructor, plus the abstract setViewModel through which a subclass stores a
 * StubFragment.BindingHolder in viewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import lv.chi.spendo.business.ui.stub.StubFragment;

public abstract class StubBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  protected StubFragment.BindingHolder viewModel;

  /**
   * Image, button and text parameters alternate, so a caller must pass them in exactly this order;
   * the two TextViews could be swapped without a compile error.
   */
  protected StubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView stubImage, MaterialButton primaryButton, TextView stubTitle,
      MaterialButton secondaryButton, TextView stubSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setViewModel(StubFragment.BindingHolder viewModel);

  public StubFragment.BindingHolder getViewModel() {
    return viewModel;
  }

}
