/*
 * Abstract base binding for a layout of four text views (a title and the actions named all, only
 * one and cancel) that a subclass constructor passes in. No variables are bound.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScopeActionBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView scopeActionAll;

  @NonNull
  public final TextView scopeActionCancel;

  @NonNull
  public final TextView scopeActionOnlyOne;

  @NonNull
  public final TextView scopeActionTitle;

  /**
   * Arguments arrive in the order all, cancel, only-one, title, followed by a delimiter view.
   */
  protected ScopeActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView scopeActionAll, TextView scopeActionCancel, TextView scopeActionOnlyOne,
      TextView scopeActionTitle, View scopeTitleDelimiter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scopeActionAll = scopeActionAll;
    this.scopeActionCancel = scopeActionCancel;
    this.scopeActionOnlyOne = scopeActionOnlyOne;
    this.scopeActionTitle = scopeActionTitle;
  }
}
