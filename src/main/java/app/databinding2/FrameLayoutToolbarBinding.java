/*
 * Abstract base binding for a layout with a toolbar and a FrameLayout content area. It only keeps
 * references to those two views, which a subclass constructor supplies, and declares no bound
 * variables.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  protected FrameLayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable FrameLayout contentLayout, @Nullable Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }
}
